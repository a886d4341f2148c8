/*
 * Holds the reply to creating an order: a code, plus data with an int id, the order_sn string and
 * payTotal as a double. Order ids elsewhere, such as in OrderListItem and OrderResponse, are
 * strings, so comparing them with this id needs a conversion. As a double, a value like 0.1 is
 * only a binary approximation.
 */
package com.fentaren.sxy.bean.pay;

/**
 * 创建订单返回
 */
public class CreateOrderModel {

    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int id;
        private String order_sn;
        private double payTotal;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getOrder_sn() { return order_sn; }
        public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
        public double getPayTotal() { return payTotal; }
        public void setPayTotal(double payTotal) { this.payTotal = payTotal; }
    }
}
