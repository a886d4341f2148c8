/*
 * Holds fixed defaults and offers only getters, so every tab using a fresh instance gets the same
 * look. The sizes are converted from dp to pixels once, when the instance is built.
 */
package com.raltedex.library.customview;

import android.graphics.Color;

import com.raltedex.library.utils.DisplayUtils;

/**
 * Colors and sizes of SDTabItemCorner: a chosen tab is filled with the main color, the others
 * show it as border and text.
 */
public class SDTabItemCornerAttr {

	private int mColorMain = Color.parseColor("#2C97DE");
	private int mColorBackground = Color.WHITE;
	private int mStrokeWidth = DisplayUtils.dp2px(1);
	private float mCornerRadius = DisplayUtils.dp2px(5);

	public int getmColorMain() {
		return mColorMain;
	}

	public int getmColorBackground() {
		return mColorBackground;
	}

	public int getmStrokeWidth() {
		return mStrokeWidth;
	}

	public float getmCornerRadius() {
		return mCornerRadius;
	}
}
