/*
 * Glide bitmap transformation that center-crops the source to the requested output size and then
 * rounds its corners with a fixed pixel radius. The radius is the only state, so equals, hashCode
 * and the disk cache key are all derived from it. Two instances with the same radius therefore
 * share cached results, and different radii get different cache entries.
 */
package com.fentaren.sxy.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 描述：Glide圆角变换，先居中裁剪到目标大小再切圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.fentaren.sxy.utils.RoundedCornersTransform";

    /** 圆角半径（px） */
    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first cuts the corners on a bitmap already at output size, so the radius is in
        // output pixels whatever the source size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Key bytes are ID followed by the decimal radius; for example, radius 8 appends "8".
        // CHARSET is inherited from Glide's Key.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
