/*
 * Holds one message: an int newsId, the type, title, content and requestBody strings, createTime
 * as a long and isRead as a string. createTime is kept as a raw long, and turning it into a date
 * is left to callers. isRead is text, so read checks must compare strings. newsId is int here
 * while PushMessage uses long.
 */
package com.fentaren.sxy.bean.user;

/**
 * 用户消息
 */
public class UserMessage {

    private int newsId;
    private String pushType;
    private String title;
    private String content;
    private String requestBody;
    private long createTime;
    private String isRead;

    public int getNewsId() { return newsId; }
    public void setNewsId(int newsId) { this.newsId = newsId; }
    public String getPushType() { return pushType; }
    public void setPushType(String pushType) { this.pushType = pushType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRequestBody() { return requestBody; }
    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
}
