/*
 * Reports a failed payment, showing the amount text and a retry button whose tap goes to a
 * PayRetryListener. The views are built in the constructor, so setPayTotal can refresh the amount
 * at any time after it.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.listener.PayRetryListener;

public class PayFailDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PayRetryListener listener;
    private String payTotal;
    private TextView payTotalView;

    public PayFailDialog(@NonNull Context context, PayRetryListener listener, String payTotal) {
        super(context, R.style.dialogBase);
        this.context = context;
        this.listener = listener;
        this.payTotal = payTotal;
        initView();
    }

    private void initView() {
        // 加载布局
        setContentView(R.layout.myclass_pay_fail_layout);
        // 初始化控件
        Button btn = findViewById(R.id.btn_pay_retry);
        btn.setOnClickListener(this);
        payTotalView = findViewById(R.id.tv_pay_total);
        // The amount is shown exactly as given, with no formatting.
        payTotalView.setText(payTotal);
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
        payTotalView.setText(payTotal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_retry://重新支付
                // The dialog stays open; the listener, called without a null check, decides what
                // follows.
                listener.payRetry();
                break;
        }
    }
}
