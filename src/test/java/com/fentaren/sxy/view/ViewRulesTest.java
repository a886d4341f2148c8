/*
 * Drives custom views under Robolectric. The SideBar letter index is fed real touch events.
 * LRecyclerView's refresh, load-more and no-more gates are driven through real measure, layout and
 * scroll passes. CustomButtonDialog's texts are checked, and ModelViewPagerManager's banner click
 * wiring and auto-scroll thread are exercised. The list tests share the refreshes and loads
 * counters, which start at 0 in each test because JUnit makes a new instance per test method.
 */
package com.fentaren.sxy.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentaren.sxy.Screens;
import com.fentaren.sxy.base2.ImageUrlProvider;
import com.fentaren.sxy.listener.ViewPagerClickListener;
import com.fentaren.sxy.manager.ModelViewPagerManager;
import com.fentaren.sxy.view.dialog.CustomButtonDialog;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.BaseRecyclerAdapter;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.RecyclerViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    // ---- SideBar: the letter under the finger ----

    private static MotionEvent touch(int action, float y) {
        // x = 10 lies inside the 20 px wide bar, so only y varies between the events.
        return MotionEvent.obtain(0, 0, action, 10, y, 0);
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFinger() {
        SideBar sideBar = new SideBar(context);
        sideBar.layout(0, 0, 20, 270); // 27 letters, 10 px each
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });

        // At 10 px per letter, y / 10 gives the index. y = 5 and 8 fall in A (index 0), 15 in B,
        // 255 in Z (index 25) and 265 in # (index 26).
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 8));   // still A: not reported again
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15));
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 255));
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 265));
        // Lifting the finger reports nothing, since the expected list ends at #.
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 265));

        List<String> expected = new ArrayList<>();
        expected.add("A");
        expected.add("B");
        expected.add("Z");
        expected.add("#");
        assertEquals(expected, letters);
    }

    // ---- LRecyclerView: refresh, load-more and no-more through an adapter of real rows ----

    static class Row implements ItemTypeProvider {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            // Type 0 is the key RowAdapter registers its layout under.
            return 0;
        }
    }

    static class RowAdapter extends BaseRecyclerAdapter<ItemTypeProvider> {
        RowAdapter(Context context) {
            super(context);
            // Maps type 0 to the platform one-line item, whose TextView has id android.R.id.text1
            // and is filled in onBindItemHolder.
            addItemType(0, android.R.layout.simple_list_item_1);
        }

        @Override
        public void onBindItemHolder(RecyclerViewHolder holder, int position) {
            ((TextView) holder.getView(android.R.id.text1)).setText(((Row) dataList.get(position)).text);
        }
    }

    /**
     * These are bumped only by the listeners newList installs.
     */
    private int refreshes;
    private int loads;

    /**
     * Builds the given number of rows and wraps RowAdapter in LRecyclerViewAdapter. It hooks both
     * counters and lays the list out once, so the rows exist before any scroll.
     */
    private LRecyclerView newList(int rows) {
        RowAdapter adapter = new RowAdapter(context);
        List<ItemTypeProvider> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            data.add(new Row("row " + i));
        }
        adapter.setDataList(data);
        LRecyclerView list = new LRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new LRecyclerViewAdapter(adapter));
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        layout(list);
        return list;
    }

    /** The layout pass a frame would run. */
    private static void layout(LRecyclerView list) {
        // EXACTLY specs fix the size at 480 x 300 px. With 100 rows the content is far taller than
        // the view, so the list can scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    /** Scrolls back a little, then to the end, so the last row comes into view while scrolling. */
    private static void scrollToEnd(LRecyclerView list) {
        // The long scroll is clamped at the end. Without the step back, a list already at its end
        // would not move at all, and the second load in the tests below could not be reached.
        layout(list);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
    }

    @Test
    public void refreshCallsTheListenerOnceUntilComplete() {
        LRecyclerView list = newList(100);
        // A second refresh while the first is still running is ignored. Only after refreshComplete
        // does the next refresh reach the listener.
        list.refresh();
        list.refresh();
        assertEquals(1, refreshes);
        list.refreshComplete(100);
        list.refresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void reachingTheLastRowLoadsMoreOnceUntilComplete() {
        LRecyclerView list = newList(100);
        list.scrollBy(0, 100);
        assertEquals(0, loads); // the end is not in view yet
        // Reaching the end starts one load. Reaching it again before completion starts no second
        // load.
        scrollToEnd(list);
        assertEquals(1, loads);
        scrollToEnd(list);
        assertEquals(1, loads); // still loading
        // refreshComplete also ends the running load, so the next scroll to the end loads again.
        list.refreshComplete(10);
        scrollToEnd(list);
        assertEquals(2, loads);
    }

    @Test
    public void noMoreStopsLoadMoreUntilTheNextRefresh() {
        LRecyclerView list = newList(100);
        // setNoMore(true) blocks loading at the end. The refresh and its completion clear that
        // state, as the load after them shows.
        list.setNoMore(true);
        scrollToEnd(list);
        assertEquals(0, loads);
        list.refresh();
        list.refreshComplete(100);
        scrollToEnd(list);
        assertEquals(1, loads);
    }

    @Test
    public void loadMoreDisabledNeverLoads() {
        LRecyclerView list = newList(100);
        list.setLoadMoreEnabled(false);
        scrollToEnd(list);
        assertEquals(0, loads);
    }

    // ---- dialogs and banner pagers ----

    @Test
    public void buttonDialogShowsItsTextContent() {
        CustomButtonDialog dialog = new CustomButtonDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setTextContent("确定导航到该地址？");
        // The expected text is the content set above, then the labels 取消 (cancel) and 确定
        // (confirm), each line ending in a newline.
        assertEquals("确定导航到该地址？\n取消\n确定\n", Screens.texts(dialog.rootView));
    }

    @Test
    public void bannerPagesStayClickableAfterANewAdapter() {
        final List<Integer> clicks = new ArrayList<>();
        ViewPager pager = new ViewPager(context);
        ModelViewPagerManager manager = new ModelViewPagerManager(context, banners(3), pager, new Handler());
        manager.setViewPagerClickListener(new ViewPagerClickListener() {
            @Override
            public void onViewPagerClick(int position) {
                clicks.add(position);
            }
        });
        manager.initImageViews(false);
        manager.setAdapter();
        // Replacing the data and repeating initImageViews and setAdapter rebuilds the pages. The
        // click listener set once earlier must still reach the new pages.
        manager.setData(banners(3));
        manager.initImageViews(false);
        manager.setAdapter();
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        // Clicking the view instantiated for page 1 must report position 1 exactly once.
        assertEquals(Collections.singletonList(1), clicks);
    }

    @Test
    public void aRestartedBannerLooperRunsOneThread() throws InterruptedException {
        final Set<Thread> senders = Collections.synchronizedSet(new HashSet<Thread>());
        // Every post and send of a Handler ends in sendMessageAtTime. Overriding it records the
        // calling thread and drops the message, so each looper thread appears once in senders
        // however often it fires.
        Handler handler = new Handler() {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                senders.add(Thread.currentThread());
                return true;
            }
        };
        ModelViewPagerManager manager = new ModelViewPagerManager(context, banners(3), new ViewPager(context), handler);
        manager.startLooper(50);
        // Clearing the static flag and starting again at once restarts the looper while the first
        // thread may still be running.
        ModelViewPagerManager.looping = false;
        manager.startLooper(50);
        // The first wait lets any thread of the first start run out. Only threads still sending in
        // the second window are counted, and exactly one is allowed.
        Thread.sleep(400);
        senders.clear();
        Thread.sleep(400);
        // looping is static and shared by every manager. Clearing it stops the looper, so its
        // thread does not outlive the test.
        ModelViewPagerManager.looping = false;
        assertEquals(1, senders.size());
    }

    /**
     * The image URLs are null, and the tests rely only on the number of banners.
     */
    private static List<ImageUrlProvider> banners(int count) {
        List<ImageUrlProvider> banners = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            banners.add(new ImageUrlProvider() {
                @Override
                public String getImageUrl() {
                    return null;
                }
            });
        }
        return banners;
    }
}
