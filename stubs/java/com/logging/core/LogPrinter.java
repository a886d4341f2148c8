package com.logging.core;

import android.util.Log;

/**
 * Stand-in for com.logging.core.LogPrinter (no artifact is served): the static e(String) PayManager calls.
 */
public class LogPrinter {
    private static final String TAG = "LogPrinter";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
