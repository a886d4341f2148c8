package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * Stand-in for ScreenUtils of Aliyun's AliyunVodPlayerView demo module: the display width in px.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
