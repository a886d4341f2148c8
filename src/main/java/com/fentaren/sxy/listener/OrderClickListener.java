/*
 * Callbacks for actions on one order list entry, each receiving that entry.
 */
package com.fentaren.sxy.listener;

import com.fentaren.sxy.bean.course.OrderListItem;

public interface OrderClickListener {

    void clickToPay(OrderListItem data);   //去支付

    void clickToCancelOrder(OrderListItem data);     //取消订单

    void clickToClassDetails(OrderListItem data);    //点击跳转课程详情

}
