/*
 * Encodes bytes as one Base64 line; NO_WRAP leaves out the line breaks.
 */
package com.fentaren.sxy.utils;

import android.util.Base64;

/**
 * 描述：Base64编码
 */
public class Base64Utils {

    /**
     * 编码为不换行的Base64字符串（结果会放进JS字符串字面量中）
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
