/*
 * Holds the course data attached to an order as a plain bean: names, addresses, three prices kept
 * as strings, two video-time integers, and two nested objects reused from other models. It has no
 * logic, and every getter returns the stored reference as is. A key that was never set stays null
 * for the strings, hotel and idCard, and 0 for the two ints. MyOrderDetailModel and OrderListItem
 * both reach it through their class_item field.
 */
package com.fentaren.sxy.bean.course;

import com.fentaren.sxy.bean.UserIdInfoModel;

/**
 * 订单里的课程信息
 */
public class ClassItem {

    private String course_name;
    private String image;
    private String course_address;
    private String class_address;
    /**
     * The prices are strings, so callers must parse them before any arithmetic or comparison; a
     * blank or non-numeric value passes through here untouched.
     */
    private String unit_price;
    private String origin_price;
    private String total_price;
    private int video_time_type;
    private int video_time_count;
    /**
     * Reuses the hotel entry type from ClassDetailModel and the ID-card type from UserIdInfoModel
     * instead of copying their fields, so any change to those nested classes also changes what
     * this bean carries.
     */
    private ClassDetailModel.DataBean.HotelListBean hotel;
    private UserIdInfoModel.DataBean idCard;

    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getCourse_address() { return course_address; }
    public void setCourse_address(String course_address) { this.course_address = course_address; }
    public String getClass_address() { return class_address; }
    public void setClass_address(String class_address) { this.class_address = class_address; }
    public String getUnit_price() { return unit_price; }
    public void setUnit_price(String unit_price) { this.unit_price = unit_price; }
    public String getOrigin_price() { return origin_price; }
    public void setOrigin_price(String origin_price) { this.origin_price = origin_price; }
    public String getTotal_price() { return total_price; }
    public void setTotal_price(String total_price) { this.total_price = total_price; }
    public int getVideo_time_type() { return video_time_type; }
    public void setVideo_time_type(int video_time_type) { this.video_time_type = video_time_type; }
    public int getVideo_time_count() { return video_time_count; }
    public void setVideo_time_count(int video_time_count) { this.video_time_count = video_time_count; }
    public ClassDetailModel.DataBean.HotelListBean getHotel() { return hotel; }
    public void setHotel(ClassDetailModel.DataBean.HotelListBean hotel) { this.hotel = hotel; }
    public UserIdInfoModel.DataBean getIdCard() { return idCard; }
    public void setIdCard(UserIdInfoModel.DataBean idCard) { this.idCard = idCard; }
}
