/*
 * Wraps view background setting and Glide image loading. The screen-width loader waits for the
 * decoded drawable, computes a height from its proportions and resizes both views before showing
 * the image.
 */
package com.raltedex.library.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtils {

	public static void setBackgroundDrawable(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	/**
	 * Loads the url into the image view.
	 */
	public static void setImageView(ImageView imageView, String url) {
		Glide.with(imageView.getContext()).load(url).into(imageView);
	}

	/**
	 * Loads the url and, once loaded, sizes the image view and the parent to the screen width and
	 * the height that keeps the image's aspect ratio.
	 */
	public static void setImageFillScreenWidthByScale(final ImageView imageView, final View parent, String url) {
		Glide.with(imageView.getContext()).load(url).into(new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
				int width = imageView.getResources().getDisplayMetrics().widthPixels;
				// Multiplies before dividing to keep integer precision: a 1080-pixel screen and an
				// 800 by 600 image give 1080 * 600 / 800 = 810.
				int height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
				setHeight(imageView, width, height);
				setHeight(parent, width, height);
				imageView.setImageDrawable(resource);
			}
		});
	}

	/**
	 * Sets both sizes. Existing params are changed in place and set again, so the view requests a
	 * new layout.
	 */
	private static void setHeight(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
