package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunLocalSource; DataSourceProxy only holds it.
 */
public class AliyunLocalSource {
}
