/*
 * setItems keeps the array and hangs a click listener on each item that captures its index. A tap
 * runs select, which updates every item's selected state and then calls the listener.
 */
package com.raltedex.library.customview;

import android.view.View;

/**
 * Makes a row of views act as one choice: a tapped item becomes the selected one, the others are
 * unselected, and the listener is told the tapped index.
 */
public class SDViewNavigatorManager {

	private SDViewBase[] items;
	private OnNavigatorListener listener;

	public void setmListener(OnNavigatorListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces any click listener already set on the items. No item is selected until the first
	 * tap.
	 */
	public void setItems(SDViewBase[] items) {
		this.items = items;
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			items[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(v, index);
				}
			});
		}
	}

	private void select(View v, int index) {
		for (int i = 0; i < items.length; i++) {
			items[i].setSelected(i == index);
		}
		if (listener != null) {
			listener.onItemClick(v, index);
		}
	}

	public interface OnNavigatorListener {
		void onItemClick(View v, int index);
	}
}
