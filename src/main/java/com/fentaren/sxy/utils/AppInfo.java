/*
 * Reads this app's versionName and versionCode from its PackageInfo, which is looked up by the
 * app's own package name.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 描述：应用版本信息
 */
public class AppInfo {

    /**
     * 版本名，如 "1.0.2"
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 版本号（versionCode）
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Flags 0 asks for the basic package record only; a NameNotFoundException is rethrown
     * unchecked, so callers never see null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自身的包总能找到
            throw new IllegalStateException(e);
        }
    }
}
