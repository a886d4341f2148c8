/*
 * Turns JSON text or a Map into an object of the given class with fastjson; text parsing returns
 * null on any failure.
 */
package com.fentaren.sxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * json 解析（fastjson）
 */
public class JsonUtils {

    /**
     * 解析失败时返回 null
     */
    public static <T> T json2Object(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * map 为 null 时返回 null
     */
    public static <T> T map2Object(Map map, Class<T> cls) {
        // Unlike json2Object, conversion errors here are not caught and reach the caller.
        return map == null ? null : new JSONObject(map).toJavaObject(cls);
    }
}
