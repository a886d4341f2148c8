/*
 * Reports which page of a ViewPager was clicked, by position.
 */
package com.fentaren.sxy.listener;

/**
 * 用于Viewpager的点击回调
 *
 */

public interface ViewPagerClickListener {

    void onViewPagerClick(int position);
}
