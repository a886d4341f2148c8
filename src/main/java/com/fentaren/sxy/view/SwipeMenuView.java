/*
 * Row container whose first child is the full-width content and whose other children are menu
 * buttons laid out just outside it. The menu is revealed by scrolling the container's own
 * contents: scrollX runs from 0 (closed) to menuWidth for a left swipe, or to -menuWidth
 * otherwise. The static openView holds the one open row. open and close keep it up to date, and a
 * touch that starts on any other row closes that row first.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单的行布局：第一个子 View 是内容，其余子 View 是菜单按钮，排在内容的右侧（左滑时）或左侧。
 * 横向拖动露出菜单，松手时过半则展开，否则收起。同一时间只有一行展开；ios 模式下，
 * 另一行展开时按下本行只会把那一行收起。
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Shared by every instance. close and onDetachedFromWindow clear it when it points at this
     * row.
     */
    private static SwipeMenuView openView;

    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * Sum of the menus' measured widths, recomputed on every onMeasure. It is also the scroll
     * limit and the basis of the open-or-close decision.
     */
    private int menuWidth;
    /**
     * System touch slop in pixels. Horizontal travel must exceed it before a drag begins.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /**
     * Sets the direction; the row starts closed in it.
     */
    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        // Closing resets scrollX to 0, because an offset for the old direction has the wrong sign
        // for the new one.
        close();
        // The menus must be laid out again on the other side of the content.
        requestLayout();
    }

    private void open() {
        // Jumps fully open without animation; the sign of the offset follows the swipe direction.
        scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
        // Closing the previous row before taking over openView keeps at most one row open.
        if (openView != null && openView != this) {
            openView.close();
        }
        openView = this;
    }

    private void close() {
        scrollTo(0, 0);
        // Clears openView only if it still points here, so closing some other row leaves the open
        // one tracked.
        if (openView == this) {
            openView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The content's measured height becomes the row height, and the menus are then forced to
        // exactly that height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu's width comes from its own layout width under the parent's width spec,
            // with no padding.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // The menus add nothing to the row's width; they stay outside the visible area until
        // scrolled in.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // For a left swipe the menus start at the content's right edge and run rightwards.
        // Otherwise they stack leftwards from 0, so two 80 px menus take [-80, 0) and [-160, -80).
        int x = leftSwipe ? content.getMeasuredWidth() : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int w = menu.getMeasuredWidth();
            int left = leftSwipe ? x : x - w;
            menu.layout(left, 0, left + w, menu.getMeasuredHeight());
            x = leftSwipe ? x + w : x - w;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch on another row closes the open row first. In ios mode, returning false on
        // DOWN means this row gets nothing more from that gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openView != null && openView != this) {
            openView.close();
            if (ios) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX follows each move for step-by-step scrolling, while downX and downY stay
                // fixed for the slop and direction test.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A touch on the content of an open row only closes it.
                return getScrollX() != 0 && (leftSwipe ? ev.getX() < getWidth() - menuWidth : ev.getX() > menuWidth);
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Takes the gesture only for a mostly horizontal move past the slop, so vertical
                // list scrolling still reaches the parent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the scrolling parent from taking the rest of this gesture once the row
                    // is dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When no child took the DOWN, later events arrive here without passing
                // interception, so the slop test is repeated. This copy checks horizontal distance
                // only. An intercepted DOWN on open content also ends here, and its UP without a
                // drag closes the row.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Finger motion is inverted into scroll: moving 30 px left raises scrollX by
                    // 30. The result is clamped to [0, menuWidth], or to [-menuWidth, 0] for the
                    // other direction.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.max(-menuWidth, Math.min(0, x)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past half opens the row. With menuWidth 160, a scrollX of 81 opens and
                // 80 closes; a tap without a drag always closes.
                if (dragging && Math.abs(getScrollX()) > menuWidth / 2) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture on this row.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row must not stay referenced by openView or keep its scroll offset.
        close();
        super.onDetachedFromWindow();
    }
}
