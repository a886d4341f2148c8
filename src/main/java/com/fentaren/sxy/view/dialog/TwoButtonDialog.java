/*
 * Builds a centered confirmation dialog with a title, a message and up to two buttons. Builder
 * collects texts, colors, listeners and visibility flags. create() inflates the layout, applies
 * these settings to the views and returns a new dialog on every call; nothing is shown until the
 * caller calls show(). Button clicks call the supplied DialogInterface.OnClickListener with the
 * dialog and a button constant, but the handlers do not dismiss the dialog themselves.
 */
package com.fentaren.sxy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.app.App;

public class TwoButtonDialog extends CommonDialog {
    public TwoButtonDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs from the constructor, so every instance gets this size whether or not Builder made it:
     * content height and centered. setAttributes writes the changed params back to the window.
     */
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 90% of App.screenWidth, truncated by the int cast: 1000 gives 900, and
            // 1005 gives 904.
            lp.width = (int) (App.screenWidth * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Holds settings until create(). Setters that return Builder can be chained, and any text left
     * unset leaves its view hidden or keeps its layout text.
     */
    public static class Builder {
        private Context context;
        /**
         * Both button texts default to the same fixed color unless a setter overrides it.
         */
        private int positiveTextColor = Color.parseColor("#23232b");
        private int negativeTextColor = Color.parseColor("#23232b");
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Both buttons start visible; only create() reads these flags.
         */
        private boolean positiveVisible = true;
        private boolean negativeVisible = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButtonTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setPositiveButtonTextColorByXml(int resId) {
            // Context.getColor exists from API 23. Older versions fall back to Resources.getColor,
            // which resolves the same color resource without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.positiveTextColor = context.getColor(resId);
            } else {
                this.positiveTextColor = context.getResources().getColor(resId);
            }
            return this;
        }

        public Builder setNegativeButtonTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setNegativeButtonTextColorByXml(int resId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.negativeTextColor = context.getColor(resId);
            } else {
                this.negativeTextColor = context.getResources().getColor(resId);
            }
            return this;
        }


        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource is resolved when this setter is called, not when create() runs.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setPositiveButton(int positiveButtonText, final DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, final DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it must be called as its own statement
         * before create(). Calling it afterwards does not change a dialog that was already
         * created.
         */
        public void setPositiveButtonVisible(boolean isVisible) {
            this.positiveVisible = isVisible;
        }

        public void setNegativeButtonVisibility(boolean isVisible) {
            this.negativeVisible = isVisible;
        }


        public TwoButtonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TwoButtonDialog dialog = new TwoButtonDialog(context);
            // Inflated without a parent and set as the whole content view; the lookups below read
            // from this layout.
            View layout = inflater.inflate(R.layout.dialog_btn_two, null);
            dialog.setContentView(layout);
            // The left button is the negative one, and the right button is the positive one.
            Button negative = layout.findViewById(R.id.btn_left);
            Button positive = layout.findViewById(R.id.btn_right);
            TextView titleTv = layout.findViewById(R.id.title);
            TextView messageTv = layout.findViewById(R.id.tv_description);
            View divider = layout.findViewById(R.id.divider_middle);
            // set the title
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            } else {
                // if no title just set the visibility to INVISIBLE
                titleTv.setVisibility(View.INVISIBLE);
            }
            // set the message
            if (!TextUtils.isEmpty(message)) {
                messageTv.setText(message);
            } else {
                // if no message just set the visibility to INVISIBLE
                messageTv.setVisibility(View.INVISIBLE);
            }
            // Colors are applied even when a button ends up hidden or keeps its layout text.
            positive.setTextColor(positiveTextColor);
            negative.setTextColor(negativeTextColor);
            if (!TextUtils.isEmpty(positiveText)) {
                positive.setText(positiveText);
                // A listener is attached only when the button also has text. With text but no
                // listener, no click handler is set here.
                if (positiveListener != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the dialog being built and BUTTON_POSITIVE; dismissing is
                            // left to the listener.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            // set the cancel button
            if (!TextUtils.isEmpty(negativeText)) {
                negative.setText(negativeText);
                if (negativeListener != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Same as the positive handler but with BUTTON_NEGATIVE.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            //可见性
            if (positiveVisible) {
                positive.setVisibility(View.VISIBLE);
            } else {
                positive.setVisibility(View.GONE);
            }
            if (negativeVisible) {
                negative.setVisibility(View.VISIBLE);
            } else {
                negative.setVisibility(View.GONE);
            }
            // The middle divider shows only between two visible buttons. Hiding the negative
            // button makes the divider GONE too, leaving the positive button on its own.
            if (positiveVisible && negativeVisible) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // The dialog is returned unshown. Each create() call inflates a fresh layout and
            // dialog from the same settings.
            return dialog;
        }

    }
}
