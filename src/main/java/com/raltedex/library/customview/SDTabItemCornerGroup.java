/*
 * Builds a horizontal, centered row of corner-styled tab items from names, with a transparent
 * background. Each add creates a tab, appends it to both the list and the layout, re-marks the end
 * tabs' positions, and hands the full current set to the navigator manager as an array. One
 * attribute object is shared by reference with every tab created while it is set. A listener set
 * on the group is forwarded to whichever manager is current at that moment.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SDTabItemCornerGroup extends LinearLayout
{

	private List<SDTabItemCorner> tabs;

	/**
	 * Replacing the manager does not pass it the earlier listener or the existing tabs, so call
	 * this before setmListener and addItem.
	 */
	private SDViewNavigatorManager viewManager = new SDViewNavigatorManager();

	private SDViewNavigatorManager.OnNavigatorListener listener;
	/**
	 * Only tabs created after setmAttr get the new object; earlier tabs keep the one they were
	 * given.
	 */
	private SDTabItemCornerAttr attr;

	public List<SDTabItemCorner> getmListTabs()
	{
		return tabs;
	}

	public void setmListTabs(List<SDTabItemCorner> tabs)
	{
		this.tabs = tabs;
	}

	public SDViewNavigatorManager getmViewManager()
	{
		return viewManager;
	}

	public void setmViewManager(SDViewNavigatorManager viewManager)
	{
		this.viewManager = viewManager;
	}

	public SDViewNavigatorManager.OnNavigatorListener getmListener()
	{
		return listener;
	}

	public void setmListener(SDViewNavigatorManager.OnNavigatorListener listener)
	{
		this.listener = listener;
		viewManager.setmListener(listener);
	}

	public SDTabItemCornerAttr getmAttr()
	{
		return attr;
	}

	public void setmAttr(SDTabItemCornerAttr attr)
	{
		this.attr = attr;
	}

	public SDTabItemCornerGroup(Context context)
	{
		this(context, null);
	}

	public SDTabItemCornerGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		attr = new SDTabItemCornerAttr();
		tabs = new ArrayList<SDTabItemCorner>();

		this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public SDTabItemCornerGroup addItem(String name)
	{
		// A text size of 0 keeps the tab's default size, and weight 1 gives every tab added this
		// way an equal weight.
		return this.addItem(name, 0, 1);
	}

	/**
	 * A null name adds nothing. Each new tab starts as MIDDLE. The ends are then re-marked: a lone
	 * tab becomes SINGLE, otherwise the first becomes FIRST, the one before the newest MIDDLE again and the newest LAST.
	 */
	public SDTabItemCornerGroup addItem(String name, float textSizeSP, float weight)
	{
		if (name != null)
		{
			SDTabItemCorner tabItem = this.createTabItem(name, textSizeSP);
			tabItem.setmPosition(SDViewBase.EnumTabPosition.MIDDLE);
			tabs.add(tabItem);
			this.addView(tabItem, this.createItemLayoutParams(weight));

			int size = tabs.size();

			if (size <= 0)
			{
				this.removeAllViews();
			} else if (size == 1)
			{
				tabs.get(0).setmPosition(SDViewBase.EnumTabPosition.SINGLE);
			} else
			{
				// Adding a third tab gives size 3, so tab 1 goes from LAST back to MIDDLE, tab 0
				// stays FIRST and tab 2 becomes LAST.
				tabs.get(size - 2).setmPosition(SDViewBase.EnumTabPosition.MIDDLE);
				tabs.get(0).setmPosition(SDViewBase.EnumTabPosition.FIRST);
				tabs.get(size - 1).setmPosition(SDViewBase.EnumTabPosition.LAST);
			}

			// The manager gets a freshly filled array after every add, so it always sees the
			// complete set in display order.
			SDTabItemCorner[] items = new SDTabItemCorner[tabs.size()];
			tabs.toArray(items);
			viewManager.setItems(items);
		}

		return this;
	}

	private LinearLayout.LayoutParams createItemLayoutParams(float weight)
	{
		// Height fills the group, and LinearLayout uses the weight to split the row's width among
		// the tabs.
		LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight);
		return item;
	}

	private SDTabItemCorner createTabItem(String name, float textSizeSP)
	{
		SDTabItemCorner tab_item = new SDTabItemCorner(getContext());
		tab_item.setTabName(name);
		// Zero or negative sizes leave the tab's own text size untouched.
		if (textSizeSP > 0)
		{
			tab_item.setTabTextSizeSp(textSizeSP);
		}

		tab_item.setmAttr(attr);

		return tab_item;
	}

	public interface TabGroupCallback
	{

	}
}
