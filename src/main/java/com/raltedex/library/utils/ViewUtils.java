/*
 * Returns a new fill-parent LinearLayout parameter object on every call, so callers can change it
 * freely.
 */
package com.raltedex.library.utils;

import android.widget.LinearLayout;

public class ViewUtils {

	public static LinearLayout.LayoutParams getLayoutParamsLinearLayoutMM() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
}
