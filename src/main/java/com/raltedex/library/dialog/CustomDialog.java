/*
 * The constructor inflates the dialog layout and keeps its title, content, button and divider
 * views. It makes this dialog the click listener of both buttons and hands the layout to
 * setDialogView with the default white rounded panel. Setters return this for chaining. A click
 * goes to onClick, which informs the listener and then dismisses; the dismissal in turn reaches
 * onDismiss through the listener that BaseDialog registered.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.R;

/**
 * A dialog with a title, a custom content area and cancel / confirm buttons (titled "提示",
 * "取消" and "确定" until set). Either button calls the listener and then closes the dialog.
 */
public class CustomDialog extends BaseDialog {

	protected TextView titleView;
	protected LinearLayout contentLayout;
	protected TextView cancelView;
	protected View lineView;
	protected TextView confirmView;

	private CustomDialogListener listener;

	public CustomDialog(Activity activity) {
		super(activity);
		View view = View.inflate(getContext(), R.layout.lib_dialog_custom, null);
		titleView = view.findViewById(R.id.lib_dialog_custom_tv_title);
		contentLayout = view.findViewById(R.id.lib_dialog_custom_ll_content);
		cancelView = view.findViewById(R.id.lib_dialog_custom_tv_cancel);
		lineView = view.findViewById(R.id.lib_dialog_custom_line);
		confirmView = view.findViewById(R.id.lib_dialog_custom_tv_confirm);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		setDialogView(view);
	}

	public CustomDialog setCustomView(View view) {
		// Removes earlier content first, so the content area holds exactly one custom view.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		return this;
	}

	public CustomDialog setTextTitle(String text) {
		titleView.setText(text);
		return this;
	}

	/**
	 * A null or empty text hides the cancel button.
	 */
	public CustomDialog setTextCancel(String text) {
		int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
		cancelView.setText(text);
		cancelView.setVisibility(visibility);
		// The divider line is hidden and shown together with the cancel button.
		lineView.setVisibility(visibility);
		return this;
	}

	public CustomDialog setTextColorTitle(int color) {
		titleView.setTextColor(color);
		return this;
	}

	public CustomDialog setTextColorCancel(int color) {
		cancelView.setTextColor(color);
		return this;
	}

	public CustomDialog setTextColorConfirm(int color) {
		confirmView.setTextColor(color);
		return this;
	}

	public CustomDialog setmListener(CustomDialogListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Views are compared by identity. A click from any other view this dialog listens to
			// informs nobody but still closes the dialog.
			if (v == confirmView) {
				listener.onClickConfirm(v, this);
			} else if (v == cancelView) {
				listener.onClickCancel(v, this);
			}
		}
		// Runs after the listener, so the callback sees an open dialog; it also triggers
		// onDismiss.
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (listener != null) {
			listener.onDismiss(this);
		}
	}

	public interface CustomDialogListener {
		void onDismiss(CustomDialog dialog);

		void onClickConfirm(View v, CustomDialog dialog);

		void onClickCancel(View v, CustomDialog dialog);
	}
}
