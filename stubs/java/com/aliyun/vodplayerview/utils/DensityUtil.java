package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * Stand-in for DensityUtil of Aliyun's AliyunVodPlayerView demo module: dp to px from the display
 * density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
