/*
 * Video course list item with getters and setters for id, title, cover image URL, play flag and
 * price. It reports the fixed item type 3 through ItemTypeProvider for every instance, and
 * Serializable lets it travel in an Intent or Bundle.
 */
package com.fentaren.sxy.bean;

import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import java.io.Serializable;

/**
 * 视频课程列表项（视频列表的第 3 类条目）
 */
public class Course implements ItemTypeProvider, Serializable {

    private String id;
    private String class_title;
    private String video_img_url;
    private int can_play;
    /**
     * Price is kept as text, so this class does no numeric parsing or rounding.
     */
    private String current_price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClass_title() { return class_title; }
    public void setClass_title(String class_title) { this.class_title = class_title; }
    public String getVideo_img_url() { return video_img_url; }
    public void setVideo_img_url(String video_img_url) { this.video_img_url = video_img_url; }
    public int getCan_play() { return can_play; }
    public void setCan_play(int can_play) { this.can_play = can_play; }
    public String getCurrent_price() { return current_price; }
    public void setCurrent_price(String current_price) { this.current_price = current_price; }

    @Override
    public int getItemType() { return 3; }
}
