/*
 * Video course detail: id, title, cover image, price, play flag, time fields, description, a
 * lecturer list and the list of lessons. Lecturers reuse
 * ClassDetailModel.DataBean.LecturerListBean, so that class's fields also shape this one. Every
 * field is a plain getter and setter pair with no derived values.
 */
package com.fentaren.sxy.bean;

import com.fentaren.sxy.bean.course.ClassDetailModel;
import java.util.List;

/**
 * 视频课程详情
 */
public class VideoDetail {

    private String id;
    private String class_title;
    private String video_img_url;
    private String current_price;
    /**
     * can_play is the only int scalar here; the other scalar fields are strings.
     */
    private int can_play;
    /**
     * time_type and time_count are raw strings; nothing in this class parses or combines them.
     */
    private String time_type;
    private String time_count;
    private String description;
    /**
     * Both lists stay null unless set, unlike ClassDetailModel.DataBean, whose lists start empty.
     */
    private List<ClassDetailModel.DataBean.LecturerListBean> lecturer_list;
    private List<ClassBean> link_list;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClass_title() { return class_title; }
    public void setClass_title(String class_title) { this.class_title = class_title; }
    public String getVideo_img_url() { return video_img_url; }
    public void setVideo_img_url(String video_img_url) { this.video_img_url = video_img_url; }
    public String getCurrent_price() { return current_price; }
    public void setCurrent_price(String current_price) { this.current_price = current_price; }
    public int getCan_play() { return can_play; }
    public void setCan_play(int can_play) { this.can_play = can_play; }
    public String getTime_type() { return time_type; }
    public void setTime_type(String time_type) { this.time_type = time_type; }
    public String getTime_count() { return time_count; }
    public void setTime_count(String time_count) { this.time_count = time_count; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public List<ClassDetailModel.DataBean.LecturerListBean> getLecturer_list() { return lecturer_list; }
    public void setLecturer_list(List<ClassDetailModel.DataBean.LecturerListBean> lecturer_list) { this.lecturer_list = lecturer_list; }
    public List<ClassBean> getLink_list() { return link_list; }
    public void setLink_list(List<ClassBean> link_list) { this.link_list = link_list; }

    /** 一节课：阿里云视频 id 与标题 */
    public static class ClassBean {
        private String play_id;
        private String title;

        public String getPlay_id() { return play_id; }
        public void setPlay_id(String play_id) { this.play_id = play_id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
