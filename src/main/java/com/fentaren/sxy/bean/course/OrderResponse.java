/*
 * Carries the reply when checking a class order: a code plus data holding order_id and the int
 * is_status. If is_status is never set it reads 0, which is also one of its listed states, so an
 * absent value cannot be told apart from a real 0.
 */
package com.fentaren.sxy.bean.course;

/**
 * 班课下单检查：is_status -1、0、1（已支付）、2
 */
public class OrderResponse {

    private int code;
    private OrderResponseData data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public OrderResponseData getData() { return data; }
    public void setData(OrderResponseData data) { this.data = data; }

    public static class OrderResponseData {
        private String order_id;
        private int is_status;

        public String getOrder_id() { return order_id; }
        public void setOrder_id(String order_id) { this.order_id = order_id; }
        public int getIs_status() { return is_status; }
        public void setIs_status(int is_status) { this.is_status = is_status; }
    }
}
