/*
 * Base for a pager adapter that shows one fragment per list item, which subclasses build in
 * getItemFragment. setData keeps the list non-null, and getItem passes null as the model for an
 * out-of-range position. updateData swaps the list, raises dataVersion and notifies the pager.
 * Because getItemPosition returns POSITION_NONE and getItemId puts the version in the high 32
 * bits, each update produces fresh fragments instead of reusing ones already held by the fragment
 * manager.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SDBaseFragmentPagerAdapter<T> extends FragmentPagerAdapter
{
	protected View view;
	protected List<T> data = new ArrayList<T>();
	protected Activity activity;
	protected LayoutInflater layoutInflater;
	protected FragmentManager fragmentManager;
	/** Counts updateData calls; part of each page's id, so new data gets new fragments. */
	private int dataVersion;
	
	public SDBaseFragmentPagerAdapter(List<T> list,Activity activity,FragmentManager fragmentManager)
	{
		super(fragmentManager);
		setData(list);
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		// The activity must be non-null here, or the constructor throws NullPointerException.
		this.layoutInflater = this.activity.getLayoutInflater();
	}
	
	public void setmView(View mView)
	{
		this.view = mView;
	}
	
	public void updateData(List<T> list)
	{
		setData(list);
		dataVersion++;
		notifyDataSetChanged();
	}

	public List<T> getData()
	{
		return data;
	}

	public void setData(List<T> data)
	{
		if(data!=null)
		{
			this.data = data;
		}else
		{
			this.data = new ArrayList<T>();
		}
	}
	
	public T getItemModel(int position)
	{
		// A negative position, or one equal to or past the size, gives null: with 3 items,
		// position 3 returns null.
		if(data!=null && position >=0 && data.size() > position)
		{
			return data.get(position);
		}
		return null;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged; with the ids of
		// getItemId, updateData always shows the new items.
		return POSITION_NONE;
	}

	@Override
	public long getItemId(int position) {
		// Version 2, position 3 gives 2 * 2^32 + 3 = 8589934595, so ids from different versions
		// never collide for non-negative positions.
		return ((long) dataVersion << 32) + position;
	}

	@Override
	public Fragment getItem(int position) {
		return getItemFragment(position, getItemModel(position));
	}

	@Override
	public int getCount() {
		if(data!=null)
		{
			return data.size();
		}
		return 0;
	}
	

	public abstract Fragment getItemFragment(int position,T model);


}
