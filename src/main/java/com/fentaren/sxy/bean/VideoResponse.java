/*
 * Holds a video-detail reply: an integer code and a VideoDetail data object, through plain getters
 * and setters.
 */
package com.fentaren.sxy.bean;

/**
 * 视频课程详情返回
 */
public class VideoResponse {

    private int code;
    private VideoDetail data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public VideoDetail getData() { return data; }
    public void setData(VideoDetail data) { this.data = data; }
}
