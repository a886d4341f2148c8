/*
 * Registers members and logs them in against the local API server used by tests. register posts
 * the SMS request and then the registration, using the code the server issued. logIn adds a real
 * login through LoginActivity's views and waits until a new login record is stored. post builds a
 * signed JSON body and calls the server synchronously with OkHttp.
 */
package com.fentaren.sxy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.bean.user.Login;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.Md5Utils;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Test helper: a member registered on the local API server and logged in through LoginActivity.
 */
public class Members {

    /** Registers the mobile on the server (SMS code, then member/register), as RegisterActivity posts it. */
    public static void register(ApiServer server, String mobile, String password) {
        post(server, "/apiTwoPOne/sms/send", null, "phone", mobile, "temp", "2");
        // The password is sent as its MD5 hash, and the SMS code is read back from the server
        // itself.
        post(server, "/apiTwoPOne/member/register", null, "mobile", mobile, "password", Md5Utils.MD5(password),
                "code", server.smsCode(mobile));
    }

    /** Registers the member and logs in through LoginActivity's views. */
    public static void logIn(ApiServer server, String mobile, String password) {
        register(server, mobile, password);
        logInAgain(mobile, password);
    }

    /** Logs a member who is already registered in through LoginActivity's views. */
    public static void logInAgain(String mobile, String password) {
        logInThrough(Screens.start(LoginActivity.class), mobile, password);
        // Takes the intent that LoginActivity started after logging in off the queue, so later
        // waits see only newer starts.
        Screens.nextStarted();
    }

    /** Types the account into the login screen and logs in, waiting for this login's own record. */
    public static void logInThrough(LoginActivity login, String mobile, String password) {
        final Login before = LoginUtils.getLogin();
        Screens.type(login, R.id.edit_username, mobile);
        Screens.type(login, R.id.edit_password, password);
        Screens.click(login, R.id.login);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Login now = LoginUtils.getLogin();
                // Comparing access tokens keeps an earlier stored login from ending the wait
                // before this login is saved.
                return now != null && (before == null || !now.getAccess_token().equals(before.getAccess_token()));
            }
        });
    }

    /** Posts the key-value pairs as the member with that mobile and answers the reply's data. */
    public static Object postAs(ApiServer server, String mobile, String path, String... kv) {
        return post(server, path, server.member(mobile).getString("user_id"), kv);
    }

    /**
     * Posts the key-value pairs with the user id (null for nobody) and a token made as TokenUtils
     * makes it, and answers the reply's data; any code but 10000 fails.
     */
    public static Object post(ApiServer server, String path, String uid, String... kv) {
        JSONObject body = new JSONObject();
        long timestamp = System.currentTimeMillis() / 1000;
        // A null uid is sent as "#", the same value BaseParams uses when nobody is logged in.
        body.put("user_id", uid == null ? "#" : uid);
        body.put("token", Md5Utils.MD5(timestamp + body.getString("user_id") + ApiServer.SIGN_SALT) + timestamp);
        // kv must hold key-value pairs; an odd length throws on the last key. Keys named user_id
        // or token overwrite the values set above.
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.host() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try {
            // execute blocks the test thread until the reply arrives; a failed call surfaces as an
            // AssertionError.
            JSONObject reply = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
            if (reply.getIntValue("code") != 10000) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
