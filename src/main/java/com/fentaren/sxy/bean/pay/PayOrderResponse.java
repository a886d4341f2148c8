/*
 * Carries what a payment step needs: an order_sn and a list of payment methods, each with a string
 * id and a display name. Neither data nor paymentList has a default, so both may be null and an
 * absent list is not the same as an empty one.
 */
package com.fentaren.sxy.bean.pay;

import java.util.List;

/**
 * 支付准备：订单号与可用的支付方式
 */
public class PayOrderResponse {

    private int code;
    private PayOrder data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public PayOrder getData() { return data; }
    public void setData(PayOrder data) { this.data = data; }

    public static class PayOrder {
        private String order_sn;
        private List<PaymentMethod> paymentList;

        public String getOrder_sn() { return order_sn; }
        public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
        public List<PaymentMethod> getPaymentList() { return paymentList; }
        public void setPaymentList(List<PaymentMethod> paymentList) { this.paymentList = paymentList; }

        /**
         * The method id is a string, so choosing a method must compare ids with equals, not ==,
         * and cannot assume they are numeric.
         */
        public static class PaymentMethod {
            private String id;
            private String name;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
