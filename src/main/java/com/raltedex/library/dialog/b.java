package com.raltedex.library.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * ConfirmDialog under its short name: a c whose content is a centred text.
 */
public class b extends c {

	private TextView contentView;

	public b(Activity activity) {
		super(activity);
		contentView = ConfirmDialog.createContentView(this);
	}

	public b setTextContent(String text) {
		contentView.setText(text);
		return this;
	}
}
