/*
 * Wraps GradientDrawable setters in methods that return this, so a background can be built in one
 * chained expression.
 */
package com.raltedex.library.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle drawable set up by chained calls: fill color, corner radius and alpha.
 */
public class DrawableBuilder extends GradientDrawable {

	public DrawableBuilder color(int color) {
		setColor(color);
		return this;
	}

	/**
	 * The radius is in pixels and applies to all four corners.
	 */
	public DrawableBuilder cornerAll(float radius) {
		setCornerRadius(radius);
		return this;
	}

	/**
	 * @param alpha 0 (transparent) to 255 (opaque)
	 */
	public DrawableBuilder alpha(int alpha) {
		setAlpha(alpha);
		return this;
	}
}
