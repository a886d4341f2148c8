package com.raltedex.library.c;

import android.app.Activity;

import com.raltedex.library.dialog.BaseDialog;

/**
 * The base dialog under its short name, with the dismiss-after-click step of its buttons.
 */
public class a extends BaseDialog {

	public a() {
	}

	public a(Activity activity) {
		super(activity);
	}

	/**
	 * Called after a button's listener has run: the dialog closes.
	 */
	protected void a() {
		dismiss();
	}
}
