/*
 * Shows that an order was cancelled, with one confirm button whose tap goes to the
 * OrderActionListener's onSubmit; the views are built in the constructor.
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
 * 取消课程成功dialog
 */

public class CancelOrderSuccessDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OrderActionListener listener;

    public CancelOrderSuccessDialog(@NonNull Context context, OrderActionListener listener) {
        super(context, R.style.dialogBase);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        // 加载布局
        setContentView(R.layout.myclass_cancel_order_success_layout);
        // 初始化控件
        TextView submit = findViewById(R.id.tv_ok);
        // 设置监听器
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tap does not dismiss the dialog, and the listener is called without a null check.
        switch (v.getId()) {
            case R.id.tv_ok:// 确定
                listener.onSubmit();
                break;
        }
    }
}
