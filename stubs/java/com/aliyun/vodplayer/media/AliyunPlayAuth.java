package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunPlayAuth: a video id, made by
 * AliyunPlayAuthBuilder (which also takes the play auth and the wanted quality, unused here).
 */
public class AliyunPlayAuth {
    private final String videoId;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        videoId = builder.vid;
    }

    public String getVideoId() {
        return videoId;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;

        public void setVid(String vid) {
            this.vid = vid;
        }

        /**
         * The argument is ignored here, as it is in setQuality. The SDK's builder keeps both
         * values for the play request.
         */
        public void setPlayAuth(String playAuth) {
        }

        public void setQuality(String quality) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
