package com.a.a;

import android.util.Log;

/**
 * Stand-in for the obfuscated logger com.a.a.j (no artifact is served): static d/e over android.util.Log.
 */
public class j {
    private static final String TAG = "Logger";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
