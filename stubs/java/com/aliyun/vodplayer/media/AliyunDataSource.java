package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunDataSource: a source naming a video by its id
 * (DataSourceProxy reads getVideoId).
 */
public class AliyunDataSource {
    private final String videoId;

    public AliyunDataSource(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
