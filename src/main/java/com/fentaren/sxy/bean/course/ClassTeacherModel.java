/*
 * Models a home-page reply: an integer code plus two lists, one of lecturers and one of class
 * summaries. data and both lists are created empty at construction. On a new instance,
 * getData().getLecturer_list() therefore yields an empty list instead of throwing. Passing null to
 * any setter still replaces the default with null. LecturerItem reports a fixed row type through
 * ItemTypeProvider, while ClassSummary does not implement that interface.
 */
package com.fentaren.sxy.bean.course;

import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页：讲师列表与班课列表
 */
public class ClassTeacherModel {

    private int code;
    /**
     * Built eagerly so getData() is non-null on a fresh object; after setData(null), callers get
     * null back and must check again.
     */
    private DataBean data = new DataBean();

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Both lists start as empty ArrayLists, so iterating them without a null check works until
         * a setter stores null.
         */
        private List<LecturerItem> lecturer_list = new ArrayList<>();
        private List<ClassSummary> class_list = new ArrayList<>();

        public List<LecturerItem> getLecturer_list() { return lecturer_list; }
        public void setLecturer_list(List<LecturerItem> lecturer_list) { this.lecturer_list = lecturer_list; }
        public List<ClassSummary> getClass_list() { return class_list; }
        public void setClass_list(List<ClassSummary> class_list) { this.class_list = class_list; }

        /** 讲师（首页列表第 5 类条目） */
        public static class LecturerItem implements ItemTypeProvider {
            private String lecturer_name;
            private String img;
            private String introduction;

            public String getLecturer_name() { return lecturer_name; }
            public void setLecturer_name(String lecturer_name) { this.lecturer_name = lecturer_name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public String getIntroduction() { return introduction; }
            public void setIntroduction(String introduction) { this.introduction = introduction; }

            /**
             * Returns the same value for every lecturer regardless of its fields, so all lecturers
             * share one row type and nothing here can vary it per item.
             */
            @Override
            public int getItemType() { return 5; }
        }

        /** 首页班课卡片 */
        public static class ClassSummary {
            /**
             * id, prices and both times are all strings; start_time and end_time are stored
             * unparsed, so sorting by time or formatting dates is left to callers.
             */
            private String id;
            private String class_name;
            private String img_url;
            private String origin_price;
            private String current_price;
            private String start_time;
            private String end_time;
            private String class_address;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getClass_name() { return class_name; }
            public void setClass_name(String class_name) { this.class_name = class_name; }
            public String getImg_url() { return img_url; }
            public void setImg_url(String img_url) { this.img_url = img_url; }
            public String getOrigin_price() { return origin_price; }
            public void setOrigin_price(String origin_price) { this.origin_price = origin_price; }
            public String getCurrent_price() { return current_price; }
            public void setCurrent_price(String current_price) { this.current_price = current_price; }
            public String getStart_time() { return start_time; }
            public void setStart_time(String start_time) { this.start_time = start_time; }
            public String getEnd_time() { return end_time; }
            public void setEnd_time(String end_time) { this.end_time = end_time; }
            public String getClass_address() { return class_address; }
            public void setClass_address(String class_address) { this.class_address = class_address; }
        }
    }
}
