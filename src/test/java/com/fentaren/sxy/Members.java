package com.fentaren.sxy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentaren.sxy.activity.LoginActivity;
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
        JSONObject sms = new JSONObject();
        sms.put("phone", mobile);
        sms.put("temp", "2");
        post(server, "/apiTwoPOne/sms/send", sms);
        JSONObject member = new JSONObject();
        member.put("mobile", mobile);
        member.put("password", Md5Utils.MD5(password));
        member.put("code", server.smsCode(mobile));
        post(server, "/apiTwoPOne/member/register", member);
    }

    /** Registers the member and logs in through LoginActivity's views. */
    public static void logIn(ApiServer server, String mobile, String password) {
        register(server, mobile, password);
        logInAgain(mobile, password);
    }

    /** Logs a member who is already registered in through LoginActivity's views. */
    public static void logInAgain(String mobile, String password) {
        logInThrough(Screens.start(LoginActivity.class), mobile, password);
        Screens.nextStarted();
    }

    /** Types the account into the login screen and logs in. */
    public static void logInThrough(LoginActivity login, String mobile, String password) {
        Screens.type(login, R.id.edit_username, mobile);
        Screens.type(login, R.id.edit_password, password);
        Screens.click(login, R.id.login);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginUtils.isLogin();
            }
        });
    }

    private static void post(ApiServer server, String path, JSONObject body) {
        Request request = new Request.Builder().url(server.host() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try {
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            if (JSON.parseObject(reply).getIntValue("code") != 10000) {
                throw new AssertionError(path + ": " + reply);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
