/*
 * Creates a centred 15 sp text view as the CustomDialog content once the base constructor has
 * built the layout, and offers a chained setter for its text.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A CustomDialog whose content is a centred text.
 */
public class ConfirmDialog extends CustomDialog {

	private TextView contentView;

	public ConfirmDialog(Activity activity) {
		super(activity);
		contentView = createContentView(this);
	}

	public ConfirmDialog setTextContent(String text) {
		contentView.setText(text);
		return this;
	}

	/**
	 * Puts a centred text view into the dialog's content area.
	 */
	private static TextView createContentView(CustomDialog dialog) {
		// Runs after CustomDialog's constructor has created contentLayout, which setCustomView
		// then fills with this view.
		TextView textView = new TextView(dialog.getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setTextSize(15);
		dialog.setCustomView(textView);
		return textView;
	}
}
