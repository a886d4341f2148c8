/*
 * Starts every parameter set with token and user_id, both placed at construction.
 */
package com.fentaren.sxy.bean.request;

import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.TokenUtils;

/**
 * 请求参数，每个请求都带上 token 和 user_id（未登录时 user_id 为 "#"）
 */
public class BaseParams extends ParamsHolder {

    public BaseParams() {
        put("token", TokenUtils.token());
        // Login state is read once, when the object is built. A BaseParams made before login keeps
        // "#" after the user logs in, so a new one is needed per request.
        put("user_id", LoginUtils.isLogin() ? LoginUtils.getUid() : "#");
    }

    public void put(String key, Object value) {
        mData.put(key, value);
    }

    public Object get(String key) {
        return mData.get(key);
    }
}
