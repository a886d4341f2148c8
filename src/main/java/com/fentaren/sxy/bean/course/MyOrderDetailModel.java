/*
 * Holds one order's detail as received: identifiers, status values, times, prices, contact fields,
 * the ordered course as a ClassItem, and refund details as a ScoreSummary. It carries no logic,
 * and every accessor passes the stored reference through. The status fields mix types: pay_status
 * and order_status are strings, while close_status and pay_type are ints. Comparisons must match
 * those types, for example "1" for a string field and 1 for an int. OrderDetailResponse wraps one
 * instance as its data.
 */
package com.fentaren.sxy.bean.course;

import com.fentaren.sxy.bean.ScoreSummary;

/**
 * 订单详情
 */
public class MyOrderDetailModel {

    private String id;
    private String order_sn;
    private String order_type;
    private String orderStatusMsg;
    private String pay_status;
    private String order_status;
    /**
     * close_status is an int here but a String in OrderListItem, so the same status needs an int
     * comparison in this bean and an equals on text in the list bean.
     */
    private int close_status;
    private int pay_type;
    private String begin_time;
    private String end_time;
    private String add_time;
    /**
     * total_price, pay_price and discount_price are separate strings; nothing here checks that
     * pay_price equals total minus discount, so any such relation rests on whoever fills the bean.
     */
    private String total_price;
    private String pay_price;
    private String discount_price;
    private String discount_type;
    private String notice;
    private String account;
    private String mobile;
    /**
     * May be null when the course part is absent; code reading course name or prices through it
     * must check first.
     */
    private ClassItem class_item;
    /**
     * Refund details reuse the ScoreSummary type, so their fields are whatever that class defines.
     */
    private ScoreSummary refund_details;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
    public String getOrder_type() { return order_type; }
    public void setOrder_type(String order_type) { this.order_type = order_type; }
    public String getOrderStatusMsg() { return orderStatusMsg; }
    public void setOrderStatusMsg(String orderStatusMsg) { this.orderStatusMsg = orderStatusMsg; }
    public String getPay_status() { return pay_status; }
    public void setPay_status(String pay_status) { this.pay_status = pay_status; }
    public String getOrder_status() { return order_status; }
    public void setOrder_status(String order_status) { this.order_status = order_status; }
    public int getClose_status() { return close_status; }
    public void setClose_status(int close_status) { this.close_status = close_status; }
    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }
    public String getBegin_time() { return begin_time; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getAdd_time() { return add_time; }
    public void setAdd_time(String add_time) { this.add_time = add_time; }
    public String getTotal_price() { return total_price; }
    public void setTotal_price(String total_price) { this.total_price = total_price; }
    public String getPay_price() { return pay_price; }
    public void setPay_price(String pay_price) { this.pay_price = pay_price; }
    public String getDiscount_price() { return discount_price; }
    public void setDiscount_price(String discount_price) { this.discount_price = discount_price; }
    public String getDiscount_type() { return discount_type; }
    public void setDiscount_type(String discount_type) { this.discount_type = discount_type; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public ClassItem getClass_item() { return class_item; }
    public void setClass_item(ClassItem class_item) { this.class_item = class_item; }
    public ScoreSummary getRefund_details() { return refund_details; }
    public void setRefund_details(ScoreSummary refund_details) { this.refund_details = refund_details; }
}
