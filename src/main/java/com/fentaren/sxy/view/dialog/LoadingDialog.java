/*
 * A progress dialog with its own layout. Setters store the message text and cancelability, and
 * show applies them each time it runs.
 */
package com.fentaren.sxy.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentaren.sxy.R;

/**
 * 等待显示对话框</br>
 **/
public class LoadingDialog extends ProgressDialog {

    private TextView messageView;

    private String showText = "";

    private boolean canCancel = false;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set during onCreate, which the platform runs on the first show, so
        // messageView is null until then.
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Wrap-content width and height keep the window sized to the loading layout.
            getWindow().setAttributes(wlp);

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses after the base handling, so the back key closes the dialog even when canCancel
        // is false.
        dismiss();
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show so that messageView exists; values set later take effect only
        // on the next show.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        messageView.setText(showText);
    }
}
