package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

/**
 * Stand-in for the Aliyun VOD player SDK's PlayInfo: one stream of a video (definition such as
 * "HD", format such as "mp4", whether it is encrypted, the transcode activity name, the larger of
 * width and height), as QualityChooser reads it.
 */
public class PlayInfo {
    private String definition;
    private String format;
    private boolean encryption;
    private String activityName;
    private int maxWH;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * No setter exists here, so encryption, activityName and maxWH always read false, null and 0,
     * unlike the SDK's parsed stream info.
     */
    public boolean isEncryption() {
        return encryption;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getMaxWH() {
        return maxWH;
    }
}
