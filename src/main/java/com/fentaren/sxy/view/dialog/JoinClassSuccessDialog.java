/*
 * Confirms that a class was joined, showing the current time as hour and minute, a link to the
 * class details and a close icon; the view is built in the constructor.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.listener.OrderActionListener;
import com.fentaren.sxy.utils.TimeUtils;

public class JoinClassSuccessDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OrderActionListener listener;

    public JoinClassSuccessDialog(@NonNull Context context, OrderActionListener listener) {
        super(context, R.style.dialogBase);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // 加载布局
        setContentView(R.layout.myclass_join_class_success_layout);
        // 初始化控件
        TextView detail = findViewById(R.id.tv_to_class_details);
        TextView timeView = findViewById(R.id.tv_class_time);
        // The time is read once, when the dialog is constructed, not when it is shown.
        timeView.setText("" + TimeUtils.getHourMinute(System.currentTimeMillis()));
        detail.setOnClickListener(this);
        // 关闭
        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_to_class_details:// 查看详情
                // Leaves the dialog open and lets the listener, which must not be null, handle
                // what follows.
                listener.onToClassDetail();
                break;
            case R.id.iv_close:// 关闭
                // Only the close icon dismisses from inside the dialog.
                dismiss();
                break;
        }
    }
}
