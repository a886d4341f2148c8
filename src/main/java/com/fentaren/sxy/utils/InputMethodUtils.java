/*
 * Uses reflection to clear InputMethodManager's private references to views whose context is the
 * given one, so those views are no longer held through the system service.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 描述：输入法工具
 */
public class InputMethodUtils {

    /**
     * 解决InputMethodManager持有已销毁Activity的View导致的内存泄漏：
     * 清掉它引用的、属于该Context的View
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object obj = field.get(imm);
                // Only views from destContext are cleared; views that belong to another activity
                // stay in place.
                if (obj instanceof View && ((View) obj).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // 该系统版本没有此字段，跳过
            }
        }
    }
}
