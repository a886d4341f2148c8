/*
 * A plain LinearLayout base type, so navigators can take an array of different item views; the
 * nested enum lists the group positions.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the library's navigable item views.
 */
public class SDViewBase extends LinearLayout {

	public SDViewBase(Context context) {
		super(context);
	}

	/**
	 * Where an item sits in its group, which decides its rounded corners.
	 */
	public enum EnumTabPosition {
		FIRST, MIDDLE, LAST, SINGLE
	}
}
