/*
 * Holds a play-auth reply: an integer code and a data object whose only field is the playauth
 * string, each reached through plain getters and setters.
 */
package com.fentaren.sxy.bean;

/**
 * 视频播放凭证
 */
public class VideoPlayAuthResponse {

    private int code;
    private VideoPlayAuth data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public VideoPlayAuth getData() { return data; }
    public void setData(VideoPlayAuth data) { this.data = data; }

    public static class VideoPlayAuth {
        private String playauth;

        public String getPlayauth() { return playauth; }
        public void setPlayauth(String playauth) { this.playauth = playauth; }
    }
}
