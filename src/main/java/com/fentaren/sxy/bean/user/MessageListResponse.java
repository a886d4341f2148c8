/*
 * Wraps a message-list reply: an int code and a list of UserMessage that stays null, not empty,
 * until it is set.
 */
package com.fentaren.sxy.bean.user;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListResponse {

    private int code;
    private List<UserMessage> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<UserMessage> getData() { return data; }
    public void setData(List<UserMessage> data) { this.data = data; }
}
