/*
 * Binds class summaries to header cards: a Glide image with rounded corners and a placeholder, an
 * original price shown struck through only when positive, the current price, the class name, a
 * date range and an address, each formatted through string resources. mContext is the context
 * BaseQuickAdapter supplies.
 */
package com.fentaren.sxy.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassTeacherModel;
import com.fentaren.sxy.utils.RoundedCornersTransform;
import com.fentaren.sxy.utils.TimeUtils;

import java.util.ArrayList;

public class SxyHeaderRecyclerAdapter extends BaseQuickAdapter<ClassTeacherModel.DataBean.ClassSummary,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassTeacherModel.DataBean.ClassSummary classSummary) {
        bindHeader(baseViewHolder,classSummary);
    }

    public SxyHeaderRecyclerAdapter(@Nullable ArrayList<ClassTeacherModel.DataBean.ClassSummary> data) {
        super(R.layout.sxy_home_recycler_header_item, data);
    }

    protected void bindHeader(BaseViewHolder helper, ClassTeacherModel.DataBean.ClassSummary item) {
        // RoundedCornersTransform is given 10; the placeholder shows until the image has loaded.
        Glide.with(mContext).load(item.getImg_url()).apply(new RequestOptions()
                .transform(new RoundedCornersTransform(10))
                .placeholder(R.mipmap.place_holder_product)).into((ImageView) helper.getView(R.id.sxy_home_recycler_header_item_img));
        String origin_price = item.getOrigin_price();
        // The original price is hidden when it is empty or parses to zero or less; e.g. "0" or
        // "-5" hide it, "199" shows it. A non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        if(TextUtils.isEmpty(origin_price) || Double.valueOf(origin_price) <= 0 ){
            helper.getView(R.id.sxy_home_recycler_header_item_tv_normal_price).setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled row may still carry the other
            // branch's state.
            helper.getView(R.id.sxy_home_recycler_header_item_tv_normal_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.sxy_home_recycler_header_item_tv_normal_price)).getPaint().setStrikeThruText(true);
            helper.setText(R.id.sxy_home_recycler_header_item_tv_normal_price,mContext.getString(R.string.sxy_money_builder,origin_price));
        }

        // The current price is shown exactly as received, without the money format used for the
        // original price.
        helper.setText(R.id.sxy_home_recycler_header_item_tv_discount_price,item.getCurrent_price());
        helper.setText(R.id.sxy_home_recycler_header_item_tv_title,item.getClass_name());

        // Start and end times pass through TimeUtils.dateFormat and fill the two slots of
        // sxy_time_builder.
        final String startTime = TimeUtils.dateFormat(item.getStart_time());
        final String endTime = TimeUtils.dateFormat(item.getEnd_time());
        helper.setText(R.id.sxy_home_recycler_header_item_tv_time_range,mContext.getString(R.string.sxy_time_builder,startTime,endTime));
        helper.setText(R.id.sxy_home_recycler_header_item_tv_address_title,
                mContext.getString(R.string.sxy_home_address,item.getClass_address()));
    }
}
