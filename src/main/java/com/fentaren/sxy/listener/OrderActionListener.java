/*
 * Callbacks a course-order screen raises for the user's order actions.
 */
package com.fentaren.sxy.listener;

public interface OrderActionListener {

    void onCancelOrderSubmit();  //选择了取消课程时执行的操作

    void onSubmit();        //提交订单

    void onCancel();        //放弃选择购买课程

    void onToClassDetail();     //课程详情点击回调

}
