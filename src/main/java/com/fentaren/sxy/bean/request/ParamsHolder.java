/*
 * Owns the mutable HashMap behind request parameters; getmData returns the live map, not a copy,
 * so a caller's changes show up in the holder.
 */
package com.fentaren.sxy.bean.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数容器，HttpClient 把 mData 转成 json 请求体
 */
public class ParamsHolder {

    protected Map<String, Object> mData = new HashMap<>();

    public Map<String, Object> getmData() {
        return mData;
    }
}
