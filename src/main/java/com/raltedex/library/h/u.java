package com.raltedex.library.h;

import android.widget.LinearLayout;

public class u {

	public static LinearLayout.LayoutParams getLayoutParamsLinearLayoutMM() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
}
