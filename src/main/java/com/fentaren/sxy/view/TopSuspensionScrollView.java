/*
 * Tracks whether a vertical scroll view sits at its top or bottom edge and reports scrolling to
 * one registered listener. On most platforms onOverScrolled sets two edge flags from the clamp
 * result. Below Gingerbread, onScrollChanged sets them by comparing the offset with the first
 * child's height. Every scroll change reports the raw offsets, then a direction callback when the
 * step is more than 15 pixels; edge callbacks go through one shared dispatcher.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class TopSuspensionScrollView extends ScrollView {
    public TopSuspensionScrollView(Context context) {
        super(context);
    }

    public TopSuspensionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopSuspensionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts at the top, so the flags match an unscrolled view before any scroll event arrives.
     */
    private boolean isTop = true;
    private boolean isBottom = false;
    private ScrollListener scrollListener;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamp at offset 0 can only mean the top edge, and a clamp anywhere else can only be
        // the bottom, so each case sets one flag and clears the other.
        if (scrollY == 0) {
            isTop = clampedY;
            isBottom = false;
        } else {
            isTop = false;
            isBottom = clampedY;
        }
        dispatchScrollState();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.e("Tag", l + "" + t + ", oldl =" + oldl + ",oldt =" + oldt);
        if (scrollListener != null) {
            // The vertical offset goes first and the horizontal second, then the old and new
            // vertical offsets.
            scrollListener.onScroll(t, l);
            scrollListener.onViewScroll(oldt, t);
        }
        // Steps of 15 pixels or less raise no direction callback; old 100 and new 120 differ by 20
        // and raise onUpScroll, while 100 to 110 raises neither.
        if (oldt < t && (t - oldt) > 15) {
            Log.e("ScrollTrace", "" + (oldt < t) + "---" + (t - oldt));
            Log.d("TAG", "");
            if (scrollListener != null) {
                scrollListener.onUpScroll(oldt, t);
            }
        } else if (oldt > t && oldt - t > 15) {
            Log.e("ScrollTrace", "" + (oldt > t) + "---" + (oldt - t));
            Log.d("TAG", "");
            if (scrollListener != null) {
                scrollListener.onDownScroll(oldt, t);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollY() == 0) {
                isTop = true;
                isBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                isBottom = true;
                isTop = false;
            } else {
                isTop = false;
                isBottom = false;
            }
            dispatchScrollState();
        }
    }

    /**
     * Top wins over bottom; nothing is called when neither flag is set or no listener is
     * registered.
     */
    private void dispatchScrollState() {
        if (isTop) {
            if (scrollListener != null) {
                scrollListener.onScrolledToTop();
            }
        } else if (isBottom) {
            if (scrollListener != null) {
                scrollListener.onScrolledToBottom();
            }
        }
    }

    public void registerListener(ScrollListener listener) {

        scrollListener = listener;
    }

    public interface ScrollListener {

        void onScroll(int l, int t);

        void onViewScroll(int oldt, int t);

        void onUpScroll(int oldt, int t);

        void onDownScroll(int oldt, int t);

        void onScrolledToTop();

        void onScrolledToBottom();
    }


}
