/*
 * Minimal response carrying only an int code and a msg string.
 */
package com.fentaren.sxy.bean;

/**
 * 只有 code 和 msg 的通用返回
 */
public class SimpleResponse {

    private int code;
    private String msg;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
