package com.aliyun.vodplayer.utils;

import android.util.Log;

/**
 * Stand-in for the Aliyun VOD player SDK's VcPlayerLog: the tagged d/w calls, over android.util.Log.
 */
public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
