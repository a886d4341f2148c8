/*
 * Response pairing an int code with a list of Course items; data stays null unless set.
 */
package com.fentaren.sxy.bean;

import java.util.List;

/**
 * 视频课程列表
 */
public class CourseListResponse {

    private int code;
    private List<Course> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Course> getData() { return data; }
    public void setData(List<Course> data) { this.data = data; }
}
