/*
 * Wraps an order-detail reply: an int code, a msg string, and one MyOrderDetailModel as data. data
 * stays null until it is set, so callers must check it before reading the order.
 */
package com.fentaren.sxy.bean.course;

/**
 * 订单详情返回
 */
public class OrderDetailResponse {

    private int code;
    private String msg;
    private MyOrderDetailModel data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public MyOrderDetailModel getData() { return data; }
    public void setData(MyOrderDetailModel data) { this.data = data; }
}
