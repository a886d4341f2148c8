/*
 * Gives dialogs a shared transparent frame. The frame layout is set once, and each setContentView
 * overload then puts the caller's content inside its inner container, replacing whatever was
 * there, rather than replacing the whole window content.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentaren.sxy.R;

public class CommonDialog extends Dialog {
    private FrameLayout contentContainer;
    private boolean cancelOnTouchOutside = false;
    public CommonDialog(Context context) {
        super(context, R.style.DialogTransparent);
        initView();
    }

    public CommonDialog(Context context, boolean cancelOnTouchOutside) {
        super(context, R.style.DialogTransparent);
        // Assigned before initView, which reads it when applying the outside-touch setting.
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        initView();
    }

    private void initView() {
        // Calls the base version directly, because the overrides below need contentContainer,
        // which is still null at this point.
        super.setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        contentContainer = findViewById(R.id.dialog_common_Content);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        // Inflating with the container as parent attaches the new views to it straight away.
        getLayoutInflater().inflate(layoutResID, contentContainer);
    }

    @Override
    public void setContentView(@NonNull View view) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view, params);
    }
}
