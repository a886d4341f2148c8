/*
 * Lists a class's extra services through BaseQuickAdapter's convert callback, writing each service
 * name as the text of the item's checkbox view.
 */
package com.fentaren.sxy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassDetailModel;

import java.util.ArrayList;

public class SxyServiceItemsRecyclerAdapter extends BaseQuickAdapter<ClassDetailModel.DataBean.ServiceListBean,BaseViewHolder> {
    private ArrayList<ClassDetailModel.DataBean.ServiceListBean> services;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassDetailModel.DataBean.ServiceListBean serviceListBean) {
        bindService(baseViewHolder,serviceListBean);
    }

    /**
     * data may be null; the same list reference is also kept in services.
     */
    public SxyServiceItemsRecyclerAdapter(@Nullable ArrayList<ClassDetailModel.DataBean.ServiceListBean> data) {
        super(R.layout.sxy_class_detail_service_items_recycler_item, data);
        this.services = data;
    }

    /**
     * Only the label text is set here; nothing in this adapter sets the checked state.
     */
    protected void bindService(BaseViewHolder helper, ClassDetailModel.DataBean.ServiceListBean item) {
        helper.setText(R.id.sxy_class_detail_service_items_recycler_item_checkbox, item.getService_name());
    }

}
