/*
 * Builds a banner ViewPager from items that give image URLs. initImageViews makes one rounded,
 * Glide-loaded ImageView per item, and initCircleViews fills a container with one dot per item.
 * setAdapter wraps the image views in a ViewpagerAdapter, and onPageSelected then marks the dot
 * for the shown page. initImageViews must run before setAdapter, and initCircleViews before any
 * page change arrives. With exactly two items the pages are doubled to four, and startLooper can
 * drive paging from a background thread through the given handler.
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
import com.fentaren.sxy.base2.ImageUrlProvider;
import com.fentaren.sxy.listener.ViewPagerClickListener;
import com.fentaren.sxy.utils.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * modelViewPager管理类
 */
public class ModelViewPagerManager implements ViewPager.OnPageChangeListener {

    private final Context context;

    private final ViewPager viewPager;

    /**
     * Owned by the caller; startLooper is the only code here that sends to it.
     */
    private final Handler handler;

    /**
     * Held by reference, so a caller that passes its own list shares it with this manager.
     */
    private List<? extends ImageUrlProvider> items;

    private List<ImageView> imageViews;

    private ViewpagerAdapter pagerAdapter;

    private ArrayList<ImageView> circleViews;

    private ViewPagerClickListener clickListener;

    private boolean clickListenerSet;

    /**
     * Static, so it is shared by every instance of this class; setting it to false stops all their
     * loop threads.
     */
    public static volatile boolean looping = false;

    /**
     * The thread of the last startLooper call; an older thread of this instance ends at its next
     * check.
     */
    private volatile Thread looperThread;

    public ModelViewPagerManager(Context context, List<? extends ImageUrlProvider> items, ViewPager pager, Handler handler) {
        this.context = context;
        this.viewPager = pager;
        this.handler = handler;
        this.items = items;
    }

    /**
     * The old list is emptied before the swap, so a caller still holding it sees it empty, and
     * passing the list already held leaves an empty list. No views change until initImageViews
     * runs again.
     */
    public void setData(List<? extends ImageUrlProvider> items) {
        this.items.clear();
        this.items = items;
    }

    /**
     * 初始化精彩放送数据源
     */
    public void initImageViews(boolean isSmallStyle) {
        // The list is cleared and reused rather than replaced.
        if (imageViews != null) {
            imageViews.clear();
        } else {
            imageViews = new ArrayList<>();
        }

        if (items != null) {
            //如果只有两个元素,需要再复制两个
            if (items.size() == 2) {
                for (int i = 0; i < items.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setClickable(false);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(items.get(i).getImageUrl())
                            .apply(new RequestOptions().transform(new RoundedCornersTransform(10))
                            .placeholder(isSmallStyle ? R.mipmap.place_holder_banner_home : R.mipmap.place_holder_banner))
                    .into(imageView);
                    imageViews.add(imageView);
                }
            }

            // Each item gets one view here; a null items list leaves imageViews empty.
            for (int i = 0; i < items.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setClickable(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(items.get(i).getImageUrl())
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
        // Old dots are removed so repeated calls do not stack them.
        if (llContainer.getChildCount() != 0) {
            llContainer.removeAllViews();
        }
        circleViews = new ArrayList<>();
        if (items != null) {
            // Dots are added only for more than one item, one per item rather than one per page,
            // so two items give two dots for four pages.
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

                    // Every dot, including the first, gets the same left margin.
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.viewpager_circle_padding), 0, 0, 0);

                    llContainer.addView(point, layoutParams);
                    circleViews.add(point);
                }
            }
        }
    }

    /**
     * The adapter is built from the current imageViews, so initImageViews must run first. A
     * listener set before is applied to each adapter made here, and clickListenerSet records
     * that.
     */
    public void setAdapter() {
        if (viewPager != null) {
            pagerAdapter = new ViewpagerAdapter(context, imageViews);
            if (clickListener != null) {
                pagerAdapter.setViewpagerListener(clickListener);
                clickListenerSet = true;
            }
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Needs setAdapter to have run first.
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
        // Two items give four views and two dots, so page 3 maps to 3 % 2 = 1. Four items give
        // four dots, so the index is position % 4.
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
     * Does nothing when no pager was given.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Each call starts a new thread, which ends the one an earlier call started. Every millis it
     * sends what 0 with arg1 set to the current page plus one, leaving the page change to the
     * handler. It runs until looping is false.
     */
    public void startLooper(final long millis) {
        looping = true;
        looperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each loop sleeps before sending, so the first message comes after millis. An
                // interrupt is printed and the loop still sends.
                while (looping && looperThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    // The current page is read on this background thread, and the next page number
                    // is passed in arg1.
                    msg.arg1 = viewPager.getCurrentItem() + 1;
                    handler.sendMessage(msg);
                }
            }
        });
        looperThread.start();
    }

    /**
     * Works before or after setAdapter: an adapter that already exists gets the listener now, and
     * a later one gets it in setAdapter.
     */
    public void setViewPagerClickListener(ViewPagerClickListener viewPagerClickListener) {
        this.clickListener = viewPagerClickListener;
        if (pagerAdapter != null) {
            pagerAdapter.setViewpagerListener(viewPagerClickListener);
            clickListenerSet = true;
        }
    }
}
