/*
 * Keeps a process-wide list of activities in the order they were added, which is the order
 * activities register and unregister themselves in. Lookups search the list by exact class or from
 * the newest entry backwards, and the finish methods close every entry except one.
 */
package com.fentaren.sxy.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Activity栈管理
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取栈中指定类的Activity，没有时返回null
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact runtime class only, so subclasses do not match; the earliest added
            // instance wins.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 栈顶未在结束的Activity，没有时返回null
     */
    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Searches from the newest entry back, skipping activities already finishing; with [A,
            // B] where B is finishing, it returns A.
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * 结束除keep之外的所有Activity
     */
    public void finishActivities(Activity keep) {
        // Loops over a copy, so the loop is not broken if finish leads to removeActivity changing
        // the list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // No activity equals null, so every activity is finished.
        finishActivities(null);
    }
}
