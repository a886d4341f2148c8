/*
 * Static helpers that open screens from a plain Context: a link goes to BrowserActivity through
 * intent extras, and a course id string is parsed to an int and passed to
 * ClassDetailActivity.start.
 */
package com.fentaren.sxy.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fentaren.sxy.activity.BrowserActivity;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.config.AppConfig;

public class ActivityNavigator {

    public static void startToTeacherDetails(Context context, String teacherId) {
    }

    /**
     * 跳转到外部链接
     */
    public static void startToLink(Context context, String link) {
        // A null or empty link starts nothing.
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("dataType", AppConfig.DATA_TYPE_BROWSER);
            intent.putExtra("url",link);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到课程详情界面
     */
    public static void startToClassDetails(Context context, String courseId) {
        try {
            // Surrounding whitespace is trimmed first; a null or non-numeric id throws, the
            // exception is caught below, and no screen opens.
            ClassDetailActivity.start(context,Integer.parseInt(courseId.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
