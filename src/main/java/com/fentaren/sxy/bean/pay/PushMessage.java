/*
 * Holds a push notification: a long newsId, content text and a requestBody string. newsId is long
 * here but int in UserMessage, so a value above Integer.MAX_VALUE fits this bean but not that one.
 */
package com.fentaren.sxy.bean.pay;

/**
 * 推送消息（代付成功通知）
 */
public class PushMessage {

    private long newsId;
    private String content;
    private String requestBody;

    public long getNewsId() { return newsId; }
    public void setNewsId(long newsId) { this.newsId = newsId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRequestBody() { return requestBody; }
    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }
}
