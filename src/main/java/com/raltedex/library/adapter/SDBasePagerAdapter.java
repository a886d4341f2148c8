/*
 * Adapts a list of models to a ViewPager. instantiateItem asks the subclass for a page view, adds
 * it to the container and returns that view as the page key, and destroyItem removes it again.
 * Because the key is the view itself, isViewFromObject compares by identity.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a list of models; subclasses make each page's view in getView.
 */
public abstract class SDBasePagerAdapter<T> extends PagerAdapter {

	protected View view;
	protected List<T> data;
	protected Activity activity;

	public SDBasePagerAdapter(List<T> list, Activity activity) {
		// A null list becomes an empty one, so getCount and getItemModel never dereference null. A
		// given list is kept by reference, not copied.
		this.data = list != null ? list : new ArrayList<T>();
		this.activity = activity;
	}

	public void setmView(View mView) {
		this.view = mView;
	}

	public T getItemModel(int position) {
		if (position >= 0 && data.size() > position) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = getView(container, position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public abstract View getView(View container, int position);
}
