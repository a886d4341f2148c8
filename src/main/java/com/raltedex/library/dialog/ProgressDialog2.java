/*
 * A progress dialog that inflates a layout with a rounded, translucent black panel, a message line
 * and a spinning white progress bar. Both constructors build the views immediately, so the chained
 * setters can be used right after construction. It is made non-cancelable. Dismissal is reported
 * to an optional listener together with this dialog.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltedex.library.R;
import com.raltedex.library.drawable.DrawableBuilder;
import com.raltedex.library.utils.DisplayUtils;
import com.raltedex.library.utils.ImageUtils;

public class ProgressDialog2 extends BaseDialog
{
	private LinearLayout blurLayout = null;
	private TextView messageView = null;
	private ProgressBar progressBar = null;

	private DismissListener dismissListener = null;

	public ProgressDialog2(Activity activity)
	{
		super(activity);
		initViews();
	}

	public ProgressDialog2()
	{
		initViews();
	}

	public ProgressDialog2 setmListener(DismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
		return this;
	}

	public ProgressDialog2 setTextMsg(String text)
	{
		// A null message keeps whatever text is already shown.
		if (text != null)
		{
			messageView.setText(text);
		}
		return this;
	}

	private void initViews()
	{
		View view = View.inflate(getContext(), R.layout.dialog_progress, null);
		blurLayout = view.findViewById(R.id.dialog_progress_ll_blur);
		messageView = view.findViewById(R.id.dialog_progress_txt_progress_msg);
		progressBar = view.findViewById(R.id.dialog_progress_pb_progress);
		progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.rotate_progress_white));

		this.setDialogView(view, false);

		this.initBackground();
	}

	private void initBackground()
	{
		// Not cancelable, so the dialog closes only when code dismisses it.
		this.setCancelable(false);
		// The corner radius comes from the shared dialog config, so the panel matches other
		// dialogs' rounding.
		DrawableBuilder drawableCreator = new DrawableBuilder()
				.color(Color.parseColor("#000000"))
				.cornerAll(config.getmCornerRadius())
				.alpha(85);
		ImageUtils.setBackgroundDrawable(blurLayout, drawableCreator);
	}

	public ProgressDialog2 height(int height)
	{
		ViewGroup.LayoutParams params = blurLayout.getLayoutParams();
		// The argument is in dp and is converted to pixels before it is applied to the panel only.
		params.height = DisplayUtils.dp2px(height);
		blurLayout.setLayoutParams(params);
		return this;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Without a listener, dismissal is silent; the listener receives this dialog rather than
		// the raw DialogInterface.
		if (dismissListener != null)
		{
			dismissListener.onDismiss(this);
		}
	}

	public interface DismissListener
	{
		void onDismiss(ProgressDialog2 dialog);
	}

}
