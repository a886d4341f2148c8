/*
 * Pager adapter that shows each item as an ImageView stretched with FIT_XY, using the item's
 * toString as the image URL. Page 0 goes through ImageUtils.setImageFillScreenWidthByScale, using
 * the view set by setmView if there is one and otherwise the view passed in. Other pages use
 * ImageUtils.setImageView. A null item or empty URL gives a blank ImageView.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.raltedex.library.utils.ImageUtils;

import java.util.List;

public class SDSimpleAdvsAdapter<T> extends SDBasePagerAdapter<T> {

	public SDSimpleAdvsAdapter(List<T> list, Activity activity) {
		super(list, activity);
	}

	@Override
	public View getView(View view, int position) {
		ImageView iv = new ImageView(activity);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		T item = getItemModel(position);
		if (item != null) {
			String url = item.toString();
			if (!TextUtils.isEmpty(url)) {
				if (position == 0) {
					if (this.view != null) {
						ImageUtils.setImageFillScreenWidthByScale(iv, this.view, url);
					} else {
						ImageUtils.setImageFillScreenWidthByScale(iv, view, url);
					}
				} else {
					ImageUtils.setImageView(iv, url);
				}
			}
		}
		return iv;
	}

}
