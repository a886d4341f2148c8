/*
 * Shows lecturer cards: convert hands each LecturerListBean to bindTeacher, which loads the photo
 * with Glide cropped to a circle, showing a placeholder until it arrives, then fills in the
 * lecturer's name and introduction. mContext is the context supplied by BaseQuickAdapter.
 */
package com.fentaren.sxy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassDetailModel;
import com.fentaren.sxy.utils.CircleCropTransform;

import java.util.ArrayList;

public class SxyTeacherIntroductionRecyclerAdapter extends BaseQuickAdapter<ClassDetailModel.DataBean.LecturerListBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassDetailModel.DataBean.LecturerListBean lecturerListBean) {
        bindTeacher(baseViewHolder,lecturerListBean);
    }

    public SxyTeacherIntroductionRecyclerAdapter(@Nullable ArrayList<ClassDetailModel.DataBean.LecturerListBean> data) {
        super(R.layout.sxy_class_detail_recycler_master_teacher_item, data);
    }

    protected void bindTeacher(BaseViewHolder helper, ClassDetailModel.DataBean.LecturerListBean item) {

        // Glide ties the load to mContext's lifecycle and replaces any earlier load into the same
        // ImageView when a row is rebound.
        Glide.with(mContext).load(item.getImg()).apply(new RequestOptions()
                .transform(new CircleCropTransform())
                .placeholder(R.mipmap.place_holder_product)).into((ImageView) helper.getView(R.id.sxy_home_recycler_main_item_img));

        helper.setText(R.id.sxy_home_recycler_main_item_tv_name, item.getLecturer_name());
        helper.setText(R.id.sxy_home_recycler_main_item_tv_description, item.getIntroduction());
    }
}
