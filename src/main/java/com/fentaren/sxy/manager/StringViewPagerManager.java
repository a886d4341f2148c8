/*
 * Same banner pager logic as ModelViewPagerManager, but the items are image URL strings that Glide
 * loads directly. initImageViews creates rounded image views, doubling a two-item list to four
 * pages. initCircleViews adds one dot per item, and setAdapter builds the pager adapter from the
 * views. onPageSelected folds the page position onto the dots. startLooper can post page steps to
 * the caller's handler from a background thread.
 */
package com.fentaren.sxy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.ViewpagerAdapter;
import com.fentaren.sxy.listener.ViewPagerClickListener;
import com.fentaren.sxy.utils.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * modelViewPager管理类
 */
public class StringViewPagerManager implements ViewPager.OnPageChangeListener {

    private final Context context;

    private final ViewPager viewPager;

    private final Handler handler;

    /**
     * Shared by reference with the caller that passed it in the constructor.
     */
    private List<String> items;

    private List<ImageView> imageViews;

    private ViewpagerAdapter pagerAdapter;

    private ArrayList<ImageView> circleViews;

    private ViewPagerClickListener clickListener;

    private boolean clickListenerSet;

    /**
     * A static of this class alone, separate from ModelViewPagerManager's flag; clearing it stops
     * every loop thread of this class.
     */
    public static volatile boolean looping = false;

    /**
     * The thread of the last startLooper call; an older thread of this instance ends at its next
     * check.
     */
    private volatile Thread looperThread;

    public StringViewPagerManager(Context context, List<String> items, ViewPager pager, Handler handler) {
        this.context = context;
        this.viewPager = pager;
        this.handler = handler;
        this.items = items;
    }

    /**
     * Takes a raw List, so its elements are not checked to be strings until Glide loads them. The
     * previous list is cleared before the new one takes its place.
     */
    public void setData(List items) {
        this.items.clear();
        this.items = items;
    }

    /**
     * 初始化精彩放送数据源
     */
    public void initImageViews(boolean isSmallStyle) {
        // Reused when present, so the same list object holds the new views.
        if (imageViews != null) {
            imageViews.clear();
        } else {
            imageViews = new ArrayList<>();
        }

        if (items != null) {
            //如果只有两个元素,需要再复制两个
            if (items.size() == 2) {
                // Runs only for exactly two URLs; together with the loop below it yields four
                // views, in the order first, second, first, second.
                for (int i = 0; i < items.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setClickable(false);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(items.get(i))
                            .apply(new RequestOptions().transform(new RoundedCornersTransform(10))
                                    .placeholder(isSmallStyle ? R.mipmap.place_holder_banner_home : R.mipmap.place_holder_banner))
                            .into(imageView);
                    imageViews.add(imageView);
                }
            }

            // One view per URL; with no items, imageViews stays empty.
            for (int i = 0; i < items.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setClickable(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(items.get(i))
                        .apply(new RequestOptions().transform(new RoundedCornersTransform(10))
                                .placeholder(isSmallStyle ? R.mipmap.place_holder_banner_home : R.mipmap.place_holder_banner)).into(imageView);
                imageViews.add(imageView);
            }
        }
    }

    /**
     * 初始化小圆点列表
     */
    public void initCircleViews(ViewGroup llContainer) {
        if (circleViews != null) {
            circleViews.clear();
        } else {
            circleViews = new ArrayList<>();
        }
        // Old dots are cleared so that rebuilding after setData does not append to them.
        if (llContainer.getChildCount() != 0) {
            llContainer.removeAllViews();
        }
        circleViews = new ArrayList<>();
        if (items != null) {
            // A single URL gets no dots, so onPageSelected then has nothing to mark.
            if (items.size() > 1) {
                //开始添加小圆点
                for (int i = 0; i < items.size(); i++) {
                    ImageView point = new ImageView(context);

                    if (i == 0) {
                        point.setBackgroundResource(R.mipmap.circle_select);
                    } else {
                        point.setBackgroundResource(R.mipmap.circle_normal);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    // The margin comes from the viewpager_circle_padding dimension and is applied
                    // to the left of each dot.
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.viewpager_circle_padding), 0, 0, 0);

                    llContainer.addView(point, layoutParams);
                    circleViews.add(point);
                }
            }
        }
    }

    public void setAdapter() {
        if (viewPager != null) {
            // The adapter is built from imageViews, so initImageViews must run first. A click
            // listener set earlier is applied to each adapter made here.
            pagerAdapter = new ViewpagerAdapter(context, imageViews);
            if (clickListener != null) {
                pagerAdapter.setViewpagerListener(clickListener);
                clickListenerSet = true;
            }
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * pagerAdapter is only set by setAdapter, so this must follow it.
     */
    public void notifyDataChange() {
        pagerAdapter.notifyDataSetChanged();
    }

    public void addOnPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int dotIndex = position;
        // The index is folded by half the view count only in the doubled two-URL case; for
        // example, page 2 of four views with two dots gives 2 % 2 = 0, the first dot.
        if (imageViews.size() == 4 && circleViews.size() != 4) {
            dotIndex %= (imageViews.size() / 2);
        } else {
            dotIndex %= imageViews.size();
        }
        for (int i = 0; i < circleViews.size(); i++) {
            circleViews.get(i).setBackgroundResource(R.mipmap.circle_normal);
            if (dotIndex == i) {
                circleViews.get(i).setBackgroundResource(R.mipmap.circle_select);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ignored when the pager is null.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Each call starts a new thread, which ends the one an earlier call started. Every millis it
     * sends what 0 to the handler, with arg1 set to the current page plus one. It stops once
     * looping is false.
     */
    public void startLooper(final long millis) {
        looping = true;
        looperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag and the thread identity are checked once per cycle, so a stop takes
                // effect after the current sleep and send.
                while (looping && looperThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    // arg1 is one past the page shown now; the handler decides whether to move
                    // there.
                    msg.arg1 = viewPager.getCurrentItem() + 1;
                    handler.sendMessage(msg);
                }
            }
        });
        looperThread.start();
    }

    /**
     * Keeps the listener for any adapter made later and also applies it to the current one.
     */
    public void setViewPagerClickListener(ViewPagerClickListener viewPagerClickListener) {
        this.clickListener = viewPagerClickListener;
        if (pagerAdapter != null) {
            pagerAdapter.setViewpagerListener(viewPagerClickListener);
            clickListenerSet = true;
        }
    }
}
