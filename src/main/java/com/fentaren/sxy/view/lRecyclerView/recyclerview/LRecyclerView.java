/*
 * The header and footer are plain TextViews created here and handed to the LRecyclerViewAdapter in
 * setAdapter, which shows them as the first and last rows. They are hidden by setting their height
 * to 0, not by removing them. onTouchEvent grows the header while the list is at the top, and
 * onScrolled starts load-more near the end. The refreshing, loading and noMore flags gate both, so
 * at most one of each runs at a time.
 */
package com.fentaren.sxy.view.lRecyclerView.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentaren.sxy.view.lRecyclerView.interfaces.OnLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;

/**
 * RecyclerView with a pull-to-refresh header and a load-more footer. Its adapter must be an
 * LRecyclerViewAdapter. Pulling the top of the list down past the header height, or refresh(),
 * starts a refresh; scrolling the last row into view starts a load-more. Both run until
 * refreshComplete; setNoMore stops load-more until the next refresh or setReset.
 */
public class LRecyclerView extends RecyclerView {

    private final TextView refreshHeader;
    private final TextView loadMoreFooter;
    /**
     * 50 dp in pixels. It is the shown height of both the header and the footer, and the pull
     * distance needed to start a refresh.
     */
    private final int stateHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    /**
     * Raw y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Header height produced by the current pull, in pixels; 0 when not pulling.
     */
    private int pullHeight;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stateHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = newStateView(context);
        loadMoreFooter = newStateView(context);
    }

    private static TextView newStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Starting at height 0 keeps both rows invisible until a state needs them.
        view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private static void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        // Changing the height field alone does not remeasure, hence requestLayout.
        view.requestLayout();
    }

    /**
     * Shows the footer with the text, or hides it for null.
     */
    private void showFooter(String text) {
        loadMoreFooter.setText(text);
        setHeight(loadMoreFooter, text == null ? 0 : stateHeight);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter type fails this cast. The views are set before super.setAdapter so
        // that the first item count already includes their rows.
        LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
        wrapper.refreshHeader = refreshHeader;
        wrapper.loadMoreFooter = loadMoreFooter;
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (!loadMoreEnabled) {
            showFooter(null);
        }
    }

    /**
     * Shows the refresh header and calls the refresh listener; ignored while a refresh runs.
     */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        noMore = false;
        // A running load-more keeps its footer.
        if (!loading) {
            showFooter(null);
        }
        refreshHeader.setText("正在刷新...");
        setHeight(refreshHeader, stateHeight);
        // Position 0 is the header row, so scrolling there brings the refresh indicator into view.
        scrollToPosition(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Ends the running refresh, or else the running load-more. The count of items loaded is not
     * needed: the end of the list comes through setNoMore.
     */
    public void refreshComplete(int pageSize) {
        // When both are running, one call ends only the refresh and a second call ends the
        // load-more.
        if (refreshing) {
            refreshing = false;
            setHeight(refreshHeader, 0);
        } else if (loading) {
            loading = false;
            showFooter(null);
        }
    }

    public void setNoMore(boolean noMore) {
        // Ends any load-more. With noMore true the footer keeps the end text, and onScrolled stays
        // blocked.
        loading = false;
        this.noMore = noMore;
        showFooter(noMore ? "没有更多了" : null);
    }

    /**
     * Drops the refresh, load-more and no-more states.
     */
    public void setReset() {
        refreshing = false;
        loading = false;
        noMore = false;
        setHeight(refreshHeader, 0);
        showFooter(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Triggers only while scrolling down with every gate open, once the last visible row
        // reaches the second-to-last adapter row. With 20 data rows plus the header and footer
        // there are 22 items, so it triggers at position 20, the last data row. The cast requires
        // a LinearLayoutManager or a subclass of it.
        if (dy > 0 && loadMoreEnabled && loadMoreListener != null && !refreshing && !loading && !noMore
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2) {
            loading = true;
            showFooter("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A gesture whose DOWN never reached this method still gets a starting y from its first
        // event.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down since the last event.
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // At the top of the list a pull grows the header at half the finger's speed.
                if (!refreshing && isOnTop() && (dy > 0 || pullHeight > 0)) {
                    // At density 2, stateHeight is 100 px, so the finger must travel about 200 px
                    // before the release prompt shows. Moving back up shrinks the header, never
                    // below 0.
                    pullHeight = Math.max(0, pullHeight + (int) (dy / 2));
                    refreshHeader.setText(pullHeight >= stateHeight ? "松开立即刷新" : "下拉刷新");
                    setHeight(refreshHeader, pullHeight);
                    // Consuming the move stops RecyclerView from also scrolling the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullHeight > 0) {
                    // The pull header collapses either way. A pull that reached stateHeight is
                    // followed by refresh(), which reopens the header at full height.
                    boolean start = pullHeight >= stateHeight;
                    pullHeight = 0;
                    setHeight(refreshHeader, 0);
                    if (start) {
                        refresh();
                    }
                }
                break;
            default:
                break;
        }
        // All other events, and moves outside a pull, go to normal RecyclerView handling.
        return super.onTouchEvent(e);
    }

    /**
     * Whether the list shows its first row (the refresh header) at the top. canScrollVertically
     * can't tell: the zero-height header makes the layout manager report an offset above 0 there.
     */
    private boolean isOnTop() {
        View first = getChildAt(0);
        // Comparing against the top padding counts the header row only when it sits fully at the
        // top edge.
        return first != null && getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }
}
