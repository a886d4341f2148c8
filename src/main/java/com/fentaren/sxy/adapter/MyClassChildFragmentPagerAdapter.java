/*
 * Supplies three MyClassChildFragment tabs to a ViewPager, titled from the titles array. Whenever
 * FragmentPagerAdapter hands back a fragment, new or restored, this adapter records it by
 * position, gives it the shared RefreshLoadMoreListener and, for the first tab only, calls
 * showCancelBtn. destroyItem drops the record, so setRefreshListener can only reach positions that
 * are currently instantiated.
 */
package com.fentaren.sxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.fragment.MyClassChildFragment;

public class MyClassChildFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"未开始","进行中","已结束"};
    /**
     * Sized through getCount, which reads titles; this works because titles is declared, and
     * therefore initialized, first.
     */
    private SparseArray<MyClassChildFragment> fragments = new SparseArray<>(getCount());
    private final RefreshLoadMoreListener refreshListener;

    public MyClassChildFragmentPagerAdapter(FragmentManager fm,RefreshLoadMoreListener refreshListener) {
        super(fm);
        this.refreshListener = refreshListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds when there is one, so the
        // listener and button setup are done here, since getItem only runs for brand new
        // fragments.
        MyClassChildFragment fragment = (MyClassChildFragment) super.instantiateItem(container, position);
        String title = (String) getPageTitle(position);
        if(title.equals(titles[0])){
            fragment.showCancelBtn();
        }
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
        return new MyClassChildFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
