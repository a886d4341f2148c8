package com.raltedex.library.dialog;

import android.app.Activity;
import android.view.View;

/**
 * CustomDialog under its short name, for callers that listen with c.a.
 */
public class c extends CustomDialog {

	public c(Activity activity) {
		super(activity);
	}

	public c setmListener(final a listener) {
		setmListener(new CustomDialogListener() {
			@Override
			public void onDismiss(CustomDialog dialog) {
				listener.onDismiss(c.this);
			}

			@Override
			public void onClickConfirm(View v, CustomDialog dialog) {
				listener.onClickConfirm(v, c.this);
			}

			@Override
			public void onClickCancel(View v, CustomDialog dialog) {
				listener.onClickCancel(v, c.this);
			}
		});
		return this;
	}

	public interface a {
		void onDismiss(c dialog);

		void onClickConfirm(View v, c dialog);

		void onClickCancel(View v, c dialog);
	}
}
