/*
 * Supplies three MyOrderFragment tabs to a ViewPager, titled from the titles array. Whenever
 * FragmentPagerAdapter hands back a fragment, new or restored, it is recorded by position and
 * given the shared RefreshLoadMoreListener; destroyItem drops the record, so setRefreshListener
 * only reaches positions that are currently instantiated.
 */
package com.fentaren.sxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.fragment.MyOrderFragment;

public class MyOrderFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"未付款","已付款","已退款"};
    /**
     * Sized through getCount, which reads titles; this works because titles is declared, and
     * therefore initialized, first.
     */
    private SparseArray<MyOrderFragment> fragments = new SparseArray<>(getCount());
    private final RefreshLoadMoreListener refreshListener;
    public MyOrderFragmentPagerAdapter(FragmentManager fm,RefreshLoadMoreListener refreshListener) {
        super(fm);
        this.refreshListener = refreshListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns an existing fragment from the FragmentManager when there is one, so the
        // listener is attached here instead of in getItem, which only runs for new fragments.
        MyOrderFragment fragment = (MyOrderFragment) super.instantiateItem(container, position);
        fragments.put(position,fragment);
        fragment.setRefreshListener(refreshListener);
        return fragment;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    /**
     * The position must be currently instantiated, because fragments.get returns null for any
     * other position.
     */
    public void setRefreshListener(int position) {
        fragments.get(position).setRefreshListener(refreshListener);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        return new MyOrderFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
