/*
 * Forwards each scroll position change of a ScrollView to one optional listener, passing the view
 * with the new and previous offsets. The listener field is the only state. Setting it replaces any
 * earlier listener, and null turns reporting off.
 */
package com.fentaren.sxy.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its ScrollViewListener.
 */
public class UltraScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public UltraScrollView(Context context) {
        super(context);
    }

    public UltraScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltraScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class updates its state first, so the listener sees a view already at the new
        // offset.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(UltraScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
