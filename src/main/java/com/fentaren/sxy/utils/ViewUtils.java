/*
 * Hiding uses GONE, so a hidden view also gives up its space in the layout.
 */
package com.fentaren.sxy.utils;

import android.view.View;

/**
 * 描述：View工具
 */
public class ViewUtils {

    /**
     * show为true时显示，否则隐藏（GONE）
     */
    public static void showView(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
