/*
 * One row of an order list, holding ids, status strings, times, the paid price and the ordered
 * ClassItem. Its only logic is getItemType, which splits rows into two types based on order_type.
 * Every status here is a string, unlike MyOrderDetailModel, where close_status is an int.
 */
package com.fentaren.sxy.bean.course;

import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;

/**
 * 订单列表项：order_type "0" 为班课（第 0 类条目），其它为视频课程（第 1 类）
 */
public class OrderListItem implements ItemTypeProvider {

    private String id;
    private String goods_id;
    private String order_type;
    private String pay_status;
    private String order_status;
    private String close_status;
    private String attend_status;
    private String refund_status;
    private String begin_time;
    private String end_time;
    private String pay_price;
    /**
     * May be null; getItemType never reads it, so the row type is decided even when the course
     * part is missing.
     */
    private ClassItem class_item;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
    public String getOrder_type() { return order_type; }
    public void setOrder_type(String order_type) { this.order_type = order_type; }
    public String getPay_status() { return pay_status; }
    public void setPay_status(String pay_status) { this.pay_status = pay_status; }
    public String getOrder_status() { return order_status; }
    public void setOrder_status(String order_status) { this.order_status = order_status; }
    public String getClose_status() { return close_status; }
    public void setClose_status(String close_status) { this.close_status = close_status; }
    public String getAttend_status() { return attend_status; }
    public void setAttend_status(String attend_status) { this.attend_status = attend_status; }
    public String getRefund_status() { return refund_status; }
    public void setRefund_status(String refund_status) { this.refund_status = refund_status; }
    public String getBegin_time() { return begin_time; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getPay_price() { return pay_price; }
    public void setPay_price(String pay_price) { this.pay_price = pay_price; }
    public ClassItem getClass_item() { return class_item; }
    public void setClass_item(ClassItem class_item) { this.class_item = class_item; }

    /**
     * Calling equals on the literal keeps a null order_type from throwing. "0" gives 0, while "1",
     * null, " 0" (no trimming) and "00" all give 1, so any order_type other than exactly "0" falls
     * into type 1.
     */
    @Override
    public int getItemType() { return "0".equals(order_type) ? 0 : 1; }
}
