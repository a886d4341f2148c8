/*
 * Static helpers: device brand, whole-string regex checks for phone numbers and passwords, URL
 * decoding, reading one query parameter from a link, opening this app's system settings page, and
 * reading the status bar height.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 描述：常用工具方法（设备信息、格式校验、链接解析）
 */
public class AppUtils {

    /** 大陆手机号：1开头的11位数字 */
    private static final String MOBILE_REGEX = "^1\\d{10}$";
    /** 大陆手机号号段：13x、14x、15x、16x、17x、18x、19x */
    private static final String PHONE_LEGAL_REGEX = "^1[3-9]\\d{9}$";
    /** 密码由6-16位数字或字母组成 */
    private static final String PASSWORD_REGEX = "^[0-9a-zA-Z]{6,16}$";

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 是否为手机号码：1开头的11位数字
     */
    public static boolean isMobiPhoneNum(String telNum) {
        // Checks only the leading 1 and the length, so "12345678901" passes here but fails
        // isPhoneLegal, whose second digit must be 3 to 9; a null argument throws
        // NullPointerException.
        return telNum.matches(MOBILE_REGEX);
    }

    /**
     * 是否为合法的大陆手机号码（校验号段）
     */
    public static boolean isPhoneLegal(String phone) {
        return phone.matches(PHONE_LEGAL_REGEX);
    }

    /**
     * 密码是否由6-16位数字或字母组成
     */
    public static boolean matchPassword(String password) {
        return password.matches(PASSWORD_REGEX);
    }

    /**
     * URL解码
     */
    public static String urlDecode(String str, String charset) {
        try {
            return URLDecoder.decode(str, charset);
        } catch (UnsupportedEncodingException e) {
            // For an unsupported charset the input comes back undecoded.
            return str;
        }
    }

    /**
     * 取链接中参数name的值，如 http://host/a?class=7&b=1 取 "class" 得 "7"；没有该参数时返回null
     */
    public static String getValueByName(String url, String name) {
        // Without '?' indexOf gives -1, so the whole url is parsed as the query: "class=7" alone
        // yields "7" for "class".
        String query = url.substring(url.indexOf("?") + 1);
        for (String pair : query.split("&")) {
            int index = pair.indexOf("=");
            // Pairs without '=' are skipped, the first matching name wins, and the value is
            // returned without URL decoding.
            if (index != -1 && pair.substring(0, index).equals(name)) {
                return pair.substring(index + 1);
            }
        }
        return null;
    }

    /**
     * 打开本应用的系统设置页（权限被永久拒绝时让用户手动开启）
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI tells the settings screen which app's details to show.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the result falls back to
        // 0 px.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
