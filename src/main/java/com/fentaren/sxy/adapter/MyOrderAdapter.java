/*
 * Shows orders in two row layouts: type 0 uses the normal layout with time and address, and type 1
 * uses the video layout, whose price line adds a duration in months or years. onBindItemHolder
 * dispatches by type to bindNormalItem or bindVideoItem. Both cast the item to OrderListItem and
 * fill the text, with part of the price highlighted in a colored 14dp span. Both also set which
 * pay and cancel controls show from the pay and close status, then route taps to the
 * OrderClickListener. The status handling is duplicated in the two bind methods, so a change to
 * one needs the same change in the other.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.listener.OrderClickListener;
import com.fentaren.sxy.utils.ColorSizeSpan;
import com.fentaren.sxy.utils.RoundedCornersTransform;
import com.fentaren.sxy.utils.SpanUtils;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.BaseRecyclerAdapter;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.RecyclerViewHolder;

public class MyOrderAdapter extends BaseRecyclerAdapter<ItemTypeProvider> {

    /**
     * 我的课程 列表
     * */

    private OrderClickListener listener;
    /**
     * Parsed once here and reused for the span in every bind.
     */
    private int colorHighlight;

    public MyOrderAdapter(Context context,OrderClickListener listener){
        super(context);
        // These type numbers must match what each item's getItemType returns. Only 0 and 1 are
        // bound; items of other types get no binding.
        addItemType(0, R.layout.my_order_content_item_layout_normal);
        addItemType(1, R.layout.my_order_content_item_layout_video);

        this.listener=listener;
        colorHighlight = Color.parseColor("#e6212a");
    }


    @Override
    public void onBindItemHolder(RecyclerViewHolder holder, int position) {
        ItemTypeProvider model = getDataList().get(position);
        switch (model.getItemType()){
            case 0:
                bindNormalItem(holder,model);
                break;
            case 1:
                bindVideoItem(holder,model);
                break;
            default:
                break;
        }
    }








    private void bindNormalItem(RecyclerViewHolder holder, ItemTypeProvider model) {
        // The cast assumes type-0 items are OrderListItem instances, and the class item is read
        // without a null check, so it must be present.
        final OrderListItem orderListItem =(OrderListItem) model;

        ImageView classImage = (ImageView) holder.getView(R.id.iv_class_img);
        Glide.with(context)
                .load(orderListItem.getClass_item().getImage())
                .apply(new RequestOptions().transform(new RoundedCornersTransform(10)))
                .into(classImage);

        TextView titleView = (TextView) holder.getView(R.id.tv_class_title);
        TextView priceView = (TextView) holder.getView(R.id.tv_discount_price);
        TextView timeView = (TextView) holder.getView(R.id.tv_time);
        TextView addressView = (TextView) holder.getView(R.id.tv_class_address);
        Button payButton = (Button) holder.getView(R.id.btn_to_pay);
        Button cancelButton = (Button) holder.getView(R.id.btn_cancel_order);
        RelativeLayout payLayout = (RelativeLayout) holder.getView(R.id.rl_pay);
        LinearLayout classLayout = (LinearLayout) holder.getView(R.id.ll_class);



        titleView.setText(orderListItem.getClass_item().getCourse_name());


        // The span combines the highlight color with a size of 14dp converted to pixels for the
        // current screen density.
        ColorSizeSpan colorSpan = new ColorSizeSpan.Builder()
                .setTextColor(colorHighlight)
                .setTextSize(DensityUtil.dip2px(context, 14))
                .create();
        // The span range passed is the unit price's last two characters. For "199.00", of length
        // 6, the range is 4 to 6.
        priceView.setText(SpanUtils.spanTextWithEnd(orderListItem.getClass_item().getUnit_price(),
                orderListItem.getClass_item().getUnit_price().length() - 2,
                orderListItem.getClass_item().getUnit_price().length(),
                colorSpan));
        addressView.setText(orderListItem.getClass_item().getClass_address());
        timeView.setText(TimeUtils.dateFormat(orderListItem.getBegin_time()) + "-" + TimeUtils.dateFormat(orderListItem.getEnd_time()));
        // The pay button shows only for pay status "0", with the cancel button beside it. Otherwise
        // the cancel button is anchored to the parent's end so it takes the freed place.
        if (orderListItem.getPay_status().equals("0")){
            payButton.setVisibility(View.VISIBLE);
            // Passing 0 as the rule value removes ALIGN_PARENT_END, so the cancel button goes back
            // to the position its other layout rules give it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            cancelButton.setLayoutParams(layoutParams);
        }else {
            payButton.setVisibility(View.GONE);
            // The params are changed in place and set back so the layout is requested again.
            // Setting the rule in one branch and clearing it in the other keeps a recycled row
            // from carrying the previous order's placement.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            cancelButton.setLayoutParams(layoutParams);
        }
        // Cancel visibility here depends only on close status, not on pay status.
        if (orderListItem.getClose_status().equals("1")){
            cancelButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
        }
        // For pay status "1" or "0", the whole pay area shows only when close status is "1". For
        // "-1" it is always hidden. Any other value does not change the area's visibility in this
        // bind.
        switch (orderListItem.getPay_status()){
            case "1":
                if (!orderListItem.getClose_status().equals("1")){
                    payLayout.setVisibility(View.GONE);
                }else {
                    payLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "0":
                if (!orderListItem.getClose_status().equals("1")) {
                    payLayout.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "-1":
                payLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // Each listener captures this bind's item, so a tap reports the order the row showed when
        // it was last bound.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToPay(orderListItem);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToCancelOrder(orderListItem);
            }
        });
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToClassDetails(orderListItem);
            }
        });


    }



    /**
     * Same status and tap handling as bindNormalItem; it differs in building the price line from a
     * duration and in having no time or address views.
     */
    private void bindVideoItem(RecyclerViewHolder holder, ItemTypeProvider model) {

        // The same cast and non-null class item are required as for type 0.
        final OrderListItem orderListItem =(OrderListItem) model;
        ImageView classImage = (ImageView) holder.getView(R.id.iv_class_img);
        Glide.with(context)
                .load(orderListItem.getClass_item().getImage())
                .apply(new RequestOptions().transform(new RoundedCornersTransform(10)))
                .into(classImage);

        TextView titleView = (TextView) holder.getView(R.id.tv_class_title);
        TextView priceView = (TextView) holder.getView(R.id.tv_discount_price);

        Button payButton = (Button) holder.getView(R.id.btn_to_pay);
        Button cancelButton = (Button) holder.getView(R.id.btn_cancel_order);
        RelativeLayout payLayout = (RelativeLayout) holder.getView(R.id.rl_pay);
        LinearLayout classLayout = (LinearLayout) holder.getView(R.id.ll_class);



        titleView.setText(orderListItem.getClass_item().getCourse_name());

        // Assigned only inside the two duration cases; for any other duration type the price text
        // is not set in this bind.
        String text;
        ColorSizeSpan colorSpan = new ColorSizeSpan.Builder()
                .setTextColor(colorHighlight)
                .setTextSize(DensityUtil.dip2px(context, 14))
                .create();


        // 时长为两位数时，高亮的结尾部分多一个字符
        switch (orderListItem.getClass_item().getVideo_time_type()){
            // Type 0 counts months and type 1 counts years. Both format the
            // sxy_video_price_builder string with the unit price and the count followed by its
            // unit character.
            case 0:
                int months=orderListItem.getClass_item().getVideo_time_count();
                text= context.getString(R.string.sxy_video_price_builder, orderListItem.getClass_item().getUnit_price(),months+"月");

                // For a built text of 20 characters, a count of 3 gives the range 15 to 20, and a
                // count of 12 gives 14 to 20. Counts of 100 or more still use the 6-character
                // range.
                if(months>=10){
                    priceView.setText(SpanUtils.spanTextWithEnd(text,text.length()-6,text.length(),colorSpan));
                }else {
                    priceView.setText(SpanUtils.spanTextWithEnd(text,text.length()-5,text.length(),colorSpan));
                }

                break;
            case 1:
                int years=orderListItem.getClass_item().getVideo_time_count();
                text=context.getString(R.string.sxy_video_price_builder, orderListItem.getClass_item().getUnit_price(),years+"年");

                // Same range rule as the month case, applied to the year count.
                if(years>=10){
                    priceView.setText(SpanUtils.spanTextWithEnd(text,text.length()-6,text.length(),colorSpan));
                }else {
                    priceView.setText(SpanUtils.spanTextWithEnd(text,text.length()-5,text.length(),colorSpan));
                }
                break;

            default:
                break;
        }


        // Same anchoring toggle as in bindNormalItem: the rule is cleared with 0 when paying is
        // possible and added otherwise, so recycled rows do not keep a stale placement.
        if (orderListItem.getPay_status().equals("0")){
            payButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            cancelButton.setLayoutParams(layoutParams);
        }else {
            payButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            cancelButton.setLayoutParams(layoutParams);
        }
        if (orderListItem.getClose_status().equals("1")){
            cancelButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
        }
        // Same pay-area rule as for normal rows: "1" and "0" depend on close status "1", "-1"
        // always hides, and other values leave visibility unchanged.
        switch (orderListItem.getPay_status()){
            case "1":
                if (!orderListItem.getClose_status().equals("1")){
                    payLayout.setVisibility(View.GONE);
                }else {
                    payLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "0":
                if (!orderListItem.getClose_status().equals("1")) {
                    payLayout.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "-1":
                payLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // The captured item is passed to the listener, matching the normal row's handlers.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToPay(orderListItem);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToCancelOrder(orderListItem);
            }
        });
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToClassDetails(orderListItem);
            }
        });

    }

}
