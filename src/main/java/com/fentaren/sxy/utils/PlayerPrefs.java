/*
 * Stores three settings in three separate SharedPreferences files, each named by an AppConfig
 * constant: the push registration ID, the last login user name, and whether video plays on mobile
 * data without a prompt. Writes use apply(), so the call returns before the data reaches disk
 * while later reads in the same process already see the new value.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentaren.sxy.config.AppConfig;

/**
 * 本地偏好：极光推送注册ID、登录用户名、移动网络下是否直接播放视频
 */
public class PlayerPrefs {

    private static SharedPreferences prefs(Context context, String name) {
        // MODE_PRIVATE limits the file to this app's user ID.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setregisterid(Context context, String registerId) {
        prefs(context, AppConfig.REGISTER_ID_KEY).edit().putString(AppConfig.REGISTER_ID, registerId).apply();
    }

    public static String getregisterid(Context context) {
        // Returns "" before any ID has been saved.
        return prefs(context, AppConfig.REGISTER_ID_KEY).getString(AppConfig.REGISTER_ID, "");
    }

    public static void setUsernameHistoryRecord(Context context, String username) {
        prefs(context, AppConfig.LOGIN_KEY).edit().putString(AppConfig.LOGIN_USER_NAME, username).apply();
    }

    public static String getUsernameHistoryRecord(Context context) {
        // Returns "" when no user name has been saved.
        return prefs(context, AppConfig.LOGIN_KEY).getString(AppConfig.LOGIN_USER_NAME, "");
    }

    /**
     * true：移动网络下播放视频不再提示
     */
    public static void setVideoPlayParm(Context context, boolean play) {
        prefs(context, AppConfig.VIDEO_NET_KEY).edit().putBoolean(AppConfig.VIDEO_NET_PLAY, play).apply();
    }

    public static boolean getVideoPlayParm(Context context) {
        // Defaults to false, so the prompt shows until setVideoPlayParm(context, true) has been
        // called.
        return prefs(context, AppConfig.VIDEO_NET_KEY).getBoolean(AppConfig.VIDEO_NET_PLAY, false);
    }
}
