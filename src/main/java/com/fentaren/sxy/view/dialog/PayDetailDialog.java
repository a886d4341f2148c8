/*
 * Shows a bottom-anchored payment breakdown dialog with the course price, a point deduction line
 * whose label and amount depend on a type code, and the amount actually paid. The constructor
 * inflates the layout and wires clicks before any data exists, so setData must be called after
 * construction to fill the text views, and it can be called again to refresh them. Tapping the
 * total-pay detail view closes the dialog. The bottom button only reports to the
 * ButtonClickListener, which decides what happens next.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.app.App;
import com.fentaren.sxy.bean.course.ClassDetailModel;

import java.text.DecimalFormat;

public class PayDetailDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView classPriceView,
            pointDeductionHintView,
            pointDeductionView,
            totalPayDetailView,
            totalPayView;
    private Button bottomButton;

    private ButtonClickListener listener;

    public PayDetailDialog(Context context, ButtonClickListener listener) {
        super(context, R.style.DialogTransparent);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public interface ButtonClickListener {
        void onDialogButtonClick(PayDetailDialog dialog, View view);
    }

    /**
     * Delegates to bindData. bean.getCurrent_price() must parse as a float, and for type 1
     * pointDeduction must parse as an int, or a NumberFormatException is thrown.
     */
    public void setData(ClassDetailModel.DataBean bean, String pointDeduction, String classPrice, int type) {
        bindData(bean, pointDeduction, classPrice, type);
    }

    private void bindData(ClassDetailModel.DataBean bean, String pointDeduction, String classPrice, int type) {
        //课程费用
        DecimalFormat priceFormat = new DecimalFormat("0.00");
        // Reformats the price to two decimals, so "12.5" becomes "12.50" and "8" becomes "8.00".
        String currentPrice = priceFormat.format(Float.parseFloat(bean.getCurrent_price()));
        classPriceView.setText(
                context.getString(R.string.sxy_money_builder, currentPrice)
        );
        //积分抵扣
        switch (type) {
            case 0:
                pointDeductionHintView.setText(context.getString(R.string.point_deduction));
                pointDeductionView.setText(
                        context.getString(R.string.sxy_money_builder_discount_1, pointDeduction)
                );
                break;
            case 1:
                pointDeductionHintView.setText(context.getString(R.string.consume_point_deduction));
                // Type 1 shows five times the given value, so "3" yields 15.
                int points = Integer.valueOf(pointDeduction) * 5;
                pointDeductionView.setText(
                        context.getString(R.string.sxy_money_builder_discount_2, points)
                );
                break;
            case 2:
                pointDeductionHintView.setText(context.getString(R.string.register_point_deduction));
                pointDeductionView.setText(
                        context.getString(R.string.sxy_money_builder_discount_1, pointDeduction)
                );
                break;
        }
        //实付
        totalPayView.setText(classPrice);
    }

    private void initViews() {
        setContentView(R.layout.dialog_show_pay_detail);
        setCanceledOnTouchOutside(true);

        classPriceView = findViewById(R.id.dialog_show_pay_detail_tv_class_price);
        pointDeductionHintView = findViewById(R.id.dialog_show_pay_detail_tv_point_deduction_hint);
        pointDeductionView = findViewById(R.id.dialog_show_pay_detail_tv_point_deduction);
        totalPayDetailView = findViewById(R.id.sxy_confirm_order_tv_total_pay_detail_dialog);
        totalPayView = findViewById(R.id.sxy_confirm_order_tv_total_pay_dialog);
        bottomButton = findViewById(R.id.sxy_class_detail_btn_bottom_class_state_dialog);

        totalPayDetailView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Takes the window's layout attributes, sets them to full App.screenWidth with bottom
            // gravity, and sets the dialog_anim window animation.
            lp.width = App.screenWidth;
            dialogWindow.setWindowAnimations(R.style.dialog_anim);
            lp.gravity = Gravity.BOTTOM;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == totalPayDetailView) {
            dismiss();
        } else if (v == bottomButton) {
            // The bottom button does not dismiss the dialog; the listener receives the dialog so
            // it can.
            if(listener != null){
                listener.onDialogButtonClick(this, v);
            }
        }
    }

}
