/*
 * Reports only whether the Wi-Fi network is connected; mobile and other networks are never
 * checked.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：网络状态
 */
public class NetworkUtils {

    /**
     * 当前是否连着WiFi
     */
    public static boolean hasWifiConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo may return null for a type the device lacks, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
