/*
 * Login state is whether a Login record is stored in the local database, and each call opens a new
 * DaoWrapper on the application context.
 */
package com.fentaren.sxy.utils;

import com.fentaren.sxy.app.App;
import com.fentaren.sxy.bean.user.Login;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.database.DaoWrapper;

/**
 * 登录状态：本地库中的 Login 记录
 */
public class LoginUtils {

    /**
     * 本地保存的登录信息，未登录时为 null
     */
    public static Login getLogin() {
        return new DaoWrapper<>(App.getApplication(), Login.class).query();
    }

    public static boolean isLogin() {
        return getLogin() != null;
    }

    /**
     * 当前用户ID，只在已登录时调用
     */
    public static int getUid() {
        // When logged out, getLogin() is null and this throws NullPointerException.
        return getLogin().getUser_id();
    }

    /**
     * 退出登录：清除本地的登录信息和用户信息
     */
    public static void logonout() {
        // Both tables are cleared, so isLogin becomes false and no cached User data remains.
        new DaoWrapper<>(App.getApplication(), Login.class).deleteAll();
        new DaoWrapper<>(App.getApplication(), User.class).deleteAll();
    }
}
