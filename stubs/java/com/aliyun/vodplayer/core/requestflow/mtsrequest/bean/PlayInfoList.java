package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import java.util.List;

/**
 * Stand-in for the Aliyun VOD player SDK's PlayInfoList: the streams of one video.
 */
public class PlayInfoList {
    private List<PlayInfo> playInfos;

    public List<PlayInfo> getPlayInfos() {
        return playInfos;
    }

    public void setPlayInfos(List<PlayInfo> playInfos) {
        this.playInfos = playInfos;
    }
}
