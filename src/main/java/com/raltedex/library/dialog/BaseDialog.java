/*
 * Sets up a dialog window with no title and a see-through background, then wraps a caller's view
 * in padded, full-width content. Subclasses override onClick and onDismiss. The dialog registers
 * itself as its own dismiss listener, and views can use it as their click listener. Each
 * constructed dialog also records its activity in a shared weak reference.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.raltedex.library.drawable.DrawableBuilder;
import com.raltedex.library.utils.DisplayUtils;

import java.lang.ref.WeakReference;

/**
 * A no-title dialog on a transparent window that is its own click and dismiss listener.
 */
public class BaseDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	/**
	 * The activity of the last dialog built with one; the no-argument constructor opens on it.
	 */
	private static WeakReference<Activity> lastActivity;

	protected Config config = new Config();

	public BaseDialog() {
		this(lastActivity.get());
	}

	public BaseDialog(Activity activity) {
		super(activity);
		// The reference is weak, so a stored activity can still be garbage collected; every new
		// dialog overwrites the previous one.
		lastActivity = new WeakReference<Activity>(activity);
		// Window features must be requested before any content is set, so this call stays ahead of
		// setDialogView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(this);
	}

	public void setDialogView(View view) {
		setDialogView(view, true);
	}

	/**
	 * Shows the view across the window width, inset by a transparent margin; with
	 * needDefaultBackground the view gets a white panel with rounded corners.
	 */
	public void setDialogView(View view, boolean needDefaultBackground) {
		if (needDefaultBackground) {
			view.setBackground(new DrawableBuilder().color(Color.WHITE).cornerAll(config.getmCornerRadius()));
		}
		LinearLayout wrapper = new LinearLayout(getContext());
		wrapper.setGravity(Gravity.CENTER);
		// The 20 dp side padding and 10 dp vertical padding form the transparent margin around the
		// view.
		wrapper.setPadding(DisplayUtils.dp2px(20), DisplayUtils.dp2px(10), DisplayUtils.dp2px(20), DisplayUtils.dp2px(10));
		wrapper.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(wrapper);
		// This is set after setContentView, so the window spans the full width and fits its height
		// to the wrapper.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Called after a button's listener has run: the dialog closes.
	 */
	protected void dismissAfterClick() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public static class Config {
		private float mCornerRadius = DisplayUtils.dp2px(8);

		public float getmCornerRadius() {
			return mCornerRadius;
		}
	}
}
