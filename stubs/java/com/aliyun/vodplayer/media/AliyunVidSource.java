package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunVidSource; DataSourceProxy only holds it.
 */
public class AliyunVidSource {
}
