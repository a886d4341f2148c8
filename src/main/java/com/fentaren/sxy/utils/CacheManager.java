/*
 * Reports and clears Glide's disk image cache: the size comes from walking the cache directory
 * recursively, and clearing runs on its own thread.
 */
package com.fentaren.sxy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 描述：图片缓存（Glide磁盘缓存）的大小与清理
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Glide磁盘缓存大小，如 "1.2MB"
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(Glide.getPhotoCacheDir(context));
        // Locale.US keeps the decimal point fixed across device locales: 1,258,291 bytes gives
        // 1258291/1024/1024 ≈ 1.2 and shows "1.2MB".
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /**
     * 清除Glide磁盘缓存（在新开的子线程中执行）
     */
    public void clearImageDiskCache(final Context context) {
        // Glide's clearDiskCache must not run on the main thread, so the work goes to a new thread
        // and this call returns before the cache is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private long getFolderSize(File file) {
        // A missing directory counts as 0, so an empty cache reports "0.0MB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error; that directory then counts as empty instead of
        // failing.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
