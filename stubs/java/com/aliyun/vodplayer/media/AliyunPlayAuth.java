package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunPlayAuth: a video id with its play auth and the
 * wanted quality, made by AliyunPlayAuthBuilder.
 */
public class AliyunPlayAuth {
    private final String videoId;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        videoId = builder.vid;
        playAuth = builder.playAuth;
        quality = builder.quality;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getQuality() {
        return quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
