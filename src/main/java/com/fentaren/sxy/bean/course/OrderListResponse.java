/*
 * Wraps an order-list reply: an int code and data holding orderList. Unlike ClassTeacherModel,
 * neither data nor orderList has a default, so both are null until set and callers must check them
 * before iterating.
 */
package com.fentaren.sxy.bean.course;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListResponse {

    private int code;
    private OrderListData data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public OrderListData getData() { return data; }
    public void setData(OrderListData data) { this.data = data; }

    public static class OrderListData {
        private List<OrderListItem> orderList;

        public List<OrderListItem> getOrderList() { return orderList; }
        public void setOrderList(List<OrderListItem> orderList) { this.orderList = orderList; }
    }
}
