/*
 * Builds request parameter maps and computes a request signature from them. The build methods copy
 * a fixed set of keys out of a BaseParams, or every entry of a plain map, into a new HashMap. sign
 * then sorts the remaining names and concatenates each name and value pair between two copies of
 * the app secret. It hashes the UTF-8 bytes of that string with MD5 and returns the digest as
 * uppercase hex. Because sign sorts the keys itself, the order in which the build methods insert
 * keys never affects the result.
 */
package com.fentaren.sxy.utils;

import com.fentaren.sxy.bean.request.BaseParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API签名算法
 */
public class ApiSigner {

    /**
     * 构建参数表
     */
    public static Map<String, Object> buildParamMap(BaseParams args) {

        // Copies only the payment-order keys; any other entries in args stay out of the map and so
        // out of the signature.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestId", args.get("requestId"));
        params.put("timestamp", args.get("timestamp"));
        params.put("orderId", args.get("orderId"));
        params.put("payType", args.get("payType"));
        params.put("payAmount", args.get("payAmount"));
        params.put("subject", args.get("subject"));
        params.put("body", args.get("body"));

        return params;
    }

    /**
     * 构建参数表
     */
    public static Map<String, Object> buildParamMap(Map<String, Object> args) {

        Map<String, Object> params = new HashMap<String, Object>();
        // Copies every entry and logs each pair to standard output; the key cast to String matches
        // the map's declared key type.
        for (Object o : args.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
            params.put((String) entry.getKey(), entry.getValue());
        }

        return params;
    }

    /**
     * Each builder below selects the keys for one kind of message request, and only those keys
     * reach sign.
     */
    public static Map<String, Object> buildUnreadMessageParamMap(BaseParams args) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", args.get("userId"));
        params.put("timestamp", args.get("timestamp"));
        params.put("requestId", args.get("requestId"));
        return params;
    }

    public static Map<String, Object> buildMessageParamMap(BaseParams args) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", args.get("userId"));
        params.put("newsType", args.get("newsType"));
        params.put("timestamp", args.get("timestamp"));
        params.put("requestId", args.get("requestId"));
        return params;
    }

    public static Map<String, Object> buildDeleteMessageParamMap(BaseParams args) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", args.get("userId"));
        params.put("newsId", args.get("newsId"));
        params.put("timestamp", args.get("timestamp"));
        params.put("requestId", args.get("requestId"));
        return params;
    }

    public static Map<String, Object> buildChangeMessageParamMap(BaseParams args) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", args.get("userId"));
        params.put("newsId", args.get("newsId"));
        params.put("isRead", args.get("isRead"));
        params.put("timestamp", args.get("timestamp"));
        params.put("requestId", args.get("requestId"));
        return params;
    }

    /**
     * Same as the three-argument form with no names ignored.
     */
    public static String sign(Map<String, Object> params, String appSecret) {
        return sign(params, null, appSecret);
    }

    public static String sign(Map<String, Object> params, List<String> ignoreNames, String appSecret) {
        try {
            StringBuilder query = new StringBuilder();
            // Works on a copy of the key set, so removing ignored names never changes params
            // itself.
            List<String> paramNames = new ArrayList<String>(params.size());
            paramNames.addAll(params.keySet());
            if (ignoreNames != null && ignoreNames.size() > 0) {
                for (String ignoreName : ignoreNames) {
                    // remove(Object) drops the first matching name; a name that is not present is
                    // skipped without error.
                    paramNames.remove(ignoreName);
                }
            }
            // Uses natural String order, which is case-sensitive: uppercase names sort before
            // lowercase ones, so "Z" comes before "a".
            Collections.sort(paramNames);

            // Example: params {b=2, a=1, c=""} with secret S gives "Sa1b2S". c is dropped because
            // its value is empty, and a null value is dropped the same way.
            query.append(appSecret);
            for (String paramName : paramNames) {
                if (null != params.get(paramName)) {
                    if (!"".equals(params.get(paramName))) {
                        query.append(paramName).append(params.get(paramName));
                    }
                }
            }
            query.append(appSecret);

            // The UTF-8 bytes of the joined string are MD5-hashed; an IOException from the digest
            // helper is rethrown below as a RuntimeException.
            byte[] bytes = ApiSigner.md5Digest(query.toString());
            return bytesToHex(bytes);
        } catch (IOException e) {
            throw new RuntimeException("加密签名计算错误", e);
        }
    }

    public static String utf8Encoding(String value, String enc) {
        try {
            // Encodes value with charset enc and decodes those bytes as UTF-8; an unknown charset
            // name becomes an IllegalArgumentException.
            return new String(value.getBytes(enc), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] sha1Digest(String message) throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            bytes = messageDigest.digest(message.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        return bytes;
    }

    private static byte[] md5Digest(String message) throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(message.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        return bytes;
    }

    /**
     * Turns each byte into two uppercase hex digits, so a 16-byte MD5 digest gives 32 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            int digital = bytes[i];

            // Java bytes are signed; adding 256 maps -1 to 255, which is printed as "FF".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 have only one hex digit, so a leading zero is added: 10 becomes
            // "0A".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }
        return md5str.toString();
    }
}
