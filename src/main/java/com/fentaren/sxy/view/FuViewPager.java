/*
 * ViewPager subclass that adds no behavior. Both constructors pass straight through, so it works
 * when created in code and when inflated from XML.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the order tabs.
 */
public class FuViewPager extends ViewPager {

    public FuViewPager(Context context) {
        super(context);
    }

    public FuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
