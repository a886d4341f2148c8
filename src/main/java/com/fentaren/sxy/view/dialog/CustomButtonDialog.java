/*
 * Builds a dialog with a replaceable content area and a bottom bar holding cancel and confirm
 * buttons, on top of the library BaseDialog. Both constructors inflate the layout, hand it to the
 * base class and wire the buttons. The fluent setters then change text, visibility or content and
 * return the same dialog for chaining. A button tap first notifies the optional listener, then
 * asks the base class to dismiss after the click; dismissal is forwarded to the listener too.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.dialog.BaseDialog;
import com.raltedex.library.utils.ViewUtils;
import com.fentaren.sxy.R;

public class CustomButtonDialog extends BaseDialog {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismiss(this);
        }

    }

    public static interface CustomDialogListener {
        void onDismiss(CustomButtonDialog dialog);

        void onClickCancel(View v, CustomButtonDialog dialog);

        void onClickConfirm(View v, CustomButtonDialog dialog);
    }

    private CustomDialogListener listener;

    public CustomButtonDialog setmListener(CustomDialogListener l) {
        this.listener = l;
        return this;
    }

    /**
     * Public so callers can reach the inflated views directly; initView sets every one of them
     * except titleView.
     */
    public View rootView;
    public LinearLayout contentLayout;
    public TextView cancelView;
    public LinearLayout bottomLayout;
    public View divider;
    public TextView confirmView;
    /**
     * Stays null until setTextContent first runs.
     */
    public TextView titleView;
    public CustomButtonDialog() {
        initView();
    }

    protected void initView() {
        // Inflated without a parent; setDialogView then passes the root to the base class.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notitle_custom, null);
        contentLayout = rootView.findViewById(R.id.dialog_custom_ll_content);
        cancelView= rootView.findViewById(R.id.dialog_custom_tv_cancel);
        confirmView= rootView.findViewById(R.id.dialog_custom_tv_confirm);
        divider=rootView.findViewById(R.id.line);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        setDialogView(rootView);
        setClickListeners();

    }

    public CustomButtonDialog setBottomLayoutVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
        return this;
    }

    public CustomButtonDialog setLineVisibility(int visibility) {
        divider.setVisibility(visibility);
        return this;
    }

    public CustomButtonDialog setCancelVisibility(int visibility) {
        cancelView.setVisibility(visibility);
        return this;
    }

    public CustomButtonDialog setConfirmVisibility(int visibility) {
        confirmView.setVisibility(visibility);
        return this;
    }

    public CustomButtonDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public CustomButtonDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    private void setClickListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public CustomButtonDialog(Activity activity) {
        super(activity);
        initView();
    }

    public CustomButtonDialog setCustomView(View customView, LinearLayout.LayoutParams params) {
        // Clears the content area first, so only one custom view is shown at a time.
        contentLayout.removeAllViews();
        // With null params the view gets the default linear layout params from ViewUtils.
        params = params == null ? ViewUtils.getLayoutParamsLinearLayoutMM() : params;
        contentLayout.addView(customView, params);
        return this;
    }

    public CustomButtonDialog setTextContent(String content) {
        // The layout has no text view of its own; the first call puts one in the content area.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            setCustomView(titleView, null);
        }
        titleView.setText(content);
        return this;
    }
    @Override
    public void onClick(View v) {
        // Compared by identity, so only the two bar buttons are handled and other views are
        // ignored.
        if (v == cancelView) {
            onCancelClick(v);
        } else if (v == confirmView) {
            onConfirmClick(v);
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onClickCancel(v, this);
        }
        dismissAfterClick();
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onClickConfirm(v, this);
        }
        dismissAfterClick();
    }

}
