/*
 * Lists class orders, one row per OrderListItem, showing class image, title, original and discount
 * price, address, time span and a status icon. Pay, cancel and detail taps go to the
 * OrderClickListener passed to the constructor. The isPayable flag, fixed at construction, decides
 * together with each order's close status whether the cancel button may show. ClassViewHolder
 * looks up the row views once and keeps the layout's original status drawable, so later binds can
 * put it back after a resource image replaced it.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.listener.OrderClickListener;
import com.fentaren.sxy.utils.RoundedCornersTransform;
import com.fentaren.sxy.utils.TimeUtils;

import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OrderListItem> classes;
    /**
     * Called on every tap without a null check, so the constructor must be given a non-null
     * listener.
     */
    private OrderClickListener listener;
    /**
     * Fixed for this adapter's lifetime; when it is false, no row shows the cancel button,
     * whatever its close status.
     */
    private boolean isPayable;

    public MyClassAdapter(Context context, List<OrderListItem> classes, OrderClickListener listener, boolean isPayable) {
        this.context = context;
        this.classes = classes;
        this.listener = listener;
        this.isPayable = isPayable;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_class_content_item_layout,parent,false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassViewHolder classViewHolder = (ClassViewHolder)holder;
        // Image, title, status icon, prices, address and time are bound only when the order has a
        // class item. For an order without one, those views are not touched in this bind.
        if (classes.get(position).getClass_item() != null){
            classViewHolder.titleView.setText(classes.get(position).getClass_item().getCourse_name());

            // The class image goes through RoundedCornersTransform(10) before it is set into the
            // row.
            Glide.with(context)
                    .load(classes.get(position).getClass_item().getImage())
                    .apply(new RequestOptions().transform(new RoundedCornersTransform(10)))
                    .into(classViewHolder.classImage);
            // Only the first matching status sets the icon, in this order: attend status "2" (the
            // layout's own image), pay status "-1", refund status "1", refund status "2". If none
            // matches, the icon is hidden.
            if (classes.get(position).getAttend_status().equals("2")){
                // The saved drawable restores the layout's own image, because a recycled row may
                // still hold one of the resource images set in the branches below.
                classViewHolder.attendedIcon.setImageDrawable(classViewHolder.attendedImage);
                classViewHolder.attendedIcon.setVisibility(View.VISIBLE);
            }else if (classes.get(position).getPay_status().equals("-1")){
                classViewHolder.attendedIcon.setImageResource(R.mipmap.yiqux);
                classViewHolder.attendedIcon.setVisibility(View.VISIBLE);

             }else if (classes.get(position).getRefund_status().equals("1")){
                 classViewHolder.attendedIcon.setImageResource(R.mipmap.tuikuan);
                 classViewHolder.attendedIcon.setVisibility(View.VISIBLE);

             }else if (classes.get(position).getRefund_status().equals("2")){
                classViewHolder.attendedIcon.setImageResource(R.mipmap.yituik);
                classViewHolder.attendedIcon.setVisibility(View.VISIBLE);
            }
            else {
                classViewHolder.attendedIcon.setVisibility(View.GONE);
            }
            classViewHolder.normalPriceView.setText(classes.get(position).getClass_item().getOrigin_price());
            // Both the original price and its currency view are struck through, while the discount
            // price stays plain. The flag is set every bind, so recycled rows keep it.
            classViewHolder.normalPriceView.getPaint().setStrikeThruText(true);
            //加上删除线
            classViewHolder.normalDollarView.getPaint().setStrikeThruText(true);
            classViewHolder.discountPriceView.setText(classes.get(position).getClass_item().getUnit_price());
            classViewHolder.addressView.setText(classes.get(position).getClass_item().getClass_address());
            // Begin and end are each formatted by TimeUtils.dateFormat and joined with a hyphen,
            // giving text shaped like "begin-end".
            classViewHolder.timeView.setText(TimeUtils.dateFormat(classes.get(position).getBegin_time()) + "-" + TimeUtils.dateFormat(classes.get(position).getEnd_time()));
        }
        // The cancel button shows only when close status is "1" and the adapter was built with
        // isPayable true. For example, close status "1" with isPayable false hides it. This check
        // runs even when the class item is missing.
        if (classes.get(position).getClose_status().equals("1") && isPayable){
            classViewHolder.cancelButton.setVisibility(View.VISIBLE);
        }else {
            classViewHolder.cancelButton.setVisibility(View.GONE);
        }

        // Each listener looks up classes.get(position) when tapped, using the position captured at
        // this bind, so it passes whatever order sits at that index at tap time.
        classViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToPay(classes.get(position));
            }
        });
        classViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToCancelOrder(classes.get(position));
            }
        });
        classViewHolder.classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickToClassDetails(classes.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes != null ? classes.size() : 0;
    }

    class ClassViewHolder extends RecyclerView.ViewHolder{

        private final ImageView classImage;
        private final ImageView attendedIcon;
        private final TextView titleView;
        private final TextView discountPriceView;
        private final TextView normalPriceView;
        private final TextView timeView;
        private final TextView addressView;
        private final Button payButton;
        private final Button cancelButton;
        private final LinearLayout classLayout;
        private final RelativeLayout payLayout;
        private final TextView normalDollarView;
        /**
         * Read from the icon view at holder creation, before any bind changes it, so it is always
         * the layout's own drawable.
         */
        private final Drawable attendedImage;

        public ClassViewHolder(View itemView){
            super(itemView);
            classImage = itemView.findViewById(R.id.iv_class_img);
            attendedIcon = itemView.findViewById(R.id.iv_attended);
            titleView = itemView.findViewById(R.id.tv_class_title);
            discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            normalPriceView = itemView.findViewById(R.id.tv_normal_price);
            timeView = itemView.findViewById(R.id.tv_time);
            addressView = itemView.findViewById(R.id.tv_class_address);
            payButton = itemView.findViewById(R.id.btn_to_pay);
            cancelButton = itemView.findViewById(R.id.btn_cancel_order);
            classLayout = itemView.findViewById(R.id.ll_class);
            payLayout = itemView.findViewById(R.id.rl_pay);
            normalDollarView= itemView.findViewById(R.id.tv_normal_dollar);
            attendedImage = attendedIcon.getDrawable();

        }
    }
}
