/*
 * Asks the user to confirm cancelling an order and hands both button taps to an
 * OrderActionListener. The layout and click wiring are done in the constructor, so hideHint may be
 * called straight after construction.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.listener.OrderActionListener;

/**
 * 取消课程dialog
 */

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OrderActionListener listener;
    /**
     * Kept so hideHint can hide the notice text after setup.
     */
    private TextView hintView;

    public CancelOrderDialog(@NonNull Context context, OrderActionListener listener) {
        super(context, R.style.dialogBase);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        // 加载布局
        setContentView(R.layout.myclass_cancel_order_layout);
        // 初始化控件
        TextView cancel = findViewById(R.id.tv_cancel);
        hintView = findViewById(R.id.tv_cancel_order_hint);
        TextView ok = findViewById(R.id.tv_ok);
        // 设置监听器
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so the listener, which must not be null, decides
        // whether it closes.
        switch (v.getId()) {
            case R.id.tv_cancel:// 取消
                listener.onCancel();
                break;
            case R.id.tv_ok:// 确定取消订单
                listener.onCancelOrderSubmit();
                break;
        }
    }
}
