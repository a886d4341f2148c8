/*
 * Drives the home list header, which holds an auto-scrolling banner pager and a vertical list of
 * class summaries. init must run first to find both views. The bind methods do the first setup and
 * set the bound flags; the refresh methods update views that are already set up. Auto-scroll runs
 * through one Handler: autoScrollTask sends message 4, which moves the pager on by one page and
 * posts the task again after 3000 ms, while message 3 and a touch-down remove the pending task.
 * Banner clicks are routed by item type, and class rows open the class detail screen.
 */
package com.fentaren.sxy.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.VideoPlayerActivity;
import com.fentaren.sxy.adapter.SxyHeaderRecyclerAdapter;
import com.fentaren.sxy.bean.Course;
import com.fentaren.sxy.bean.SxyBannerModel;
import com.fentaren.sxy.bean.course.ClassTeacherModel;
import com.fentaren.sxy.listener.ViewPagerClickListener;
import com.fentaren.sxy.utils.ActivityNavigator;
import com.fentaren.sxy.view.lRecyclerView.view.CommonHeader;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderManager implements View.OnTouchListener, BaseQuickAdapter.OnItemClickListener, ViewPagerClickListener {

    private Context context;

    private RecyclerView recyclerView;

    private SxyHeaderRecyclerAdapter recyclerAdapter;

    private List<SxyBannerModel.BannerItem> bannerItems;

    private ArrayList<ClassTeacherModel.DataBean.ClassSummary> classItems;

    /**
     * Lets callers pick between bind and refresh; bannerBound stays false when the first banner
     * list was empty.
     */
    private boolean bannerBound, recyclerBound;

    private ModelViewPagerManager pagerManager;

    private RelativeLayout bannerLayout;

    private ViewPager bannerViewPager;

    private LinearLayout circleContainer;

    /**
     * The scroll cycle is task, then message 4, then setCurrentItem(current + 1), then the task
     * again after 3000 ms. Any other what, such as the 0 sent by startLooper, falls to default and
     * is reported as unhandled.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result = true;
            switch (msg.what) {
                // Only the delayed task is removed; a message 4 that is already queued still runs
                // and schedules the next cycle.
                case 3:
                    handler.removeCallbacks(autoScrollTask);
                    break;
                case 4:
                    int currentItem = bannerViewPager.getCurrentItem();
                    bannerViewPager.setCurrentItem(currentItem + 1);
                    handler.postDelayed(autoScrollTask, 3000);
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    };

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs this
     * manager.
     */
    private Handler handler = new Handler(handlerCallback);

    /**
     * Clears the pending task and all queued messages, so nothing moves the pager after the screen
     * is gone.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void init(CommonHeader headerView, Context context) {
        this.context = context;
        bannerLayout = headerView.findViewById(R.id.sxy_home_head_viewpager);
        recyclerView = headerView.findViewById(R.id.sxy_home_head_recycler_view);
    }

    public void bindBannerData(SxyBannerModel bannerData) {
        // getData() must be non-null. An empty list hides the banner and leaves bannerBound false.
        if (bannerData.getData().size() > 0) {
            bannerBound = true;
            showBanner(bannerData);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call refills classItems and then builds a new adapter in setupRecycler.
     */
    public void bindRecyclerData(ArrayList<ClassTeacherModel.DataBean.ClassSummary> data) {
        recyclerBound = true;
        if (classItems == null) classItems = new ArrayList<>();
        else classItems.clear();
        classItems.addAll(data);
        setupRecycler();
    }

    private void showBanner(SxyBannerModel bannerData) {
        bannerViewPager = bannerLayout.findViewById(R.id.vp_home_advs);
        circleContainer = bannerLayout.findViewById(R.id.ll_circle_container);
        if (bannerData.getData().size() > 0) {
            // The side padding is twice the page margin; if x20 were 20 px, the pages would have
            // 40 px of padding on each side and 20 px between them.
            int padding = (int) context.getResources().getDimension(R.dimen.x20);
            bannerViewPager.setPadding(padding * 2, 0, padding * 2, 0);
            bannerViewPager.setPageMargin(padding);
            bannerLayout.setVisibility(View.VISIBLE);
            bannerItems = bannerData.getData();
            pagerManager = new ModelViewPagerManager(context,
                    bannerItems, bannerViewPager, handler);
            pagerManager.initImageViews(false);
            pagerManager.initCircleViews(circleContainer);
            pagerManager.setViewPagerClickListener(this);
            pagerManager.setAdapter();
            pagerManager.addOnPageChangeListener();
            // The pager starts on page 0, and the first automatic move comes 3000 ms later.
            pagerManager.setCurrentItem(0);
            //点击精彩放送viewPager,停止轮播
            bannerViewPager.setOnTouchListener(this);
            handler.postDelayed(autoScrollTask, 3000);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs showBanner to have run, because pagerManager is used directly. The pending task is
     * removed before message 4 is sent so that only one scroll chain runs; the queued message then
     * moves on one page and restarts the 3000 ms cycle.
     */
    public void refreshBannerData(SxyBannerModel bannerData) {
        if (bannerData.getData().size() > 0) {
            handler.removeCallbacks(autoScrollTask);
            handler.sendEmptyMessage(4);
            bannerItems = bannerData.getData();
            pagerManager.setData(bannerItems);
            pagerManager.initImageViews(false);
            pagerManager.initCircleViews(circleContainer);
            pagerManager.notifyDataChange();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list keeps the current rows. classItems is refilled in place, and recyclerAdapter
     * must already exist from bindRecyclerData.
     */
    public void refreshRecyclerItem(ArrayList<ClassTeacherModel.DataBean.ClassSummary> data) {
        if (data.size() > 0) {
            if (classItems == null) classItems = new ArrayList<>();
            else classItems.clear();
            classItems.addAll(data);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasBindBannerData() {
        return bannerBound;
    }

    public boolean hasBindRecyclerData() {
        return recyclerBound;
    }

    public void setBannerGone() {
        bannerLayout.setVisibility(View.GONE);
    }

    public void setBannerVisible() {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    private void setupRecycler() {
        recyclerAdapter = new SxyHeaderRecyclerAdapter(classItems);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#eeeff3"))
                .sizeResId(R.dimen.dp_14)
                .build());
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN pauses auto-scroll and UP or CANCEL restarts it after 3000 ms. Returning false lets
        // the pager still handle the touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000);
                break;
            case MotionEvent.ACTION_DOWN:
                handler.sendEmptyMessage(3);
                break;
        }
        return false;
    }

    /**
     * Sends message 4 instead of moving the pager itself, so every step goes through
     * handlerCallback.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(4);
        }
    };

    @Override
    public void onViewPagerClick(int position) {
        // With exactly two banners the pager shows four pages, so position 3 maps to 3 % 2 = 1,
        // the second banner.
        if (bannerItems != null && bannerItems.size() == 2) {
            position %= bannerItems.size();
        }
        // A position past the end of the list is ignored.
        if (bannerItems != null && position < bannerItems.size()) {
            SxyBannerModel.BannerItem item = bannerItems.get(position);
            // getType() must hold an integer string, or parseInt throws. Type 0 opens a link, 1
            // opens class details and 3 opens the video player with a Course carrying only the
            // target id; other types do nothing.
            switch (Integer.parseInt(item.getType())) {
                case 0:
                    ActivityNavigator.startToLink(context, item.getLink());
                    break;
                case 1:
                    ActivityNavigator.startToClassDetails(context, item.getTarget_id());
                    break;
                case 3:
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    Course course = new Course();
                    course.setId(item.getTarget_id());
                    intent.putExtra("Course", course);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes classItems, the list the adapter was built from.
        ClassDetailActivity.start(context, Integer.valueOf(classItems.get(position).getId()));
    }
}
