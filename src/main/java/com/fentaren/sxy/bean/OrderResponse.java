/*
 * Response with an int code and a nested OrderData holding one order_id string; data and order_id
 * stay null unless set.
 */
package com.fentaren.sxy.bean;

/**
 * 视频课程下单检查：已有订单时返回订单号
 */
public class OrderResponse {

    private int code;
    private OrderData data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public OrderData getData() { return data; }
    public void setData(OrderData data) { this.data = data; }

    public static class OrderData {
        private String order_id;

        public String getOrder_id() { return order_id; }
        public void setOrder_id(String order_id) { this.order_id = order_id; }
    }
}
