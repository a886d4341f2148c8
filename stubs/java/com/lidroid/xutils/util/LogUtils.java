package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's LogUtils: the static e(String) the app calls, tagged with the calling class.
 */
public class LogUtils {

    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        // The tag in xUtils also names the method and line.
        Log.e(className.substring(className.lastIndexOf('.') + 1), String.valueOf(content));
    }
}
