/*
 * Runs data-layer checks under Robolectric. Logged-in state comes from a Login record stored
 * through DaoWrapper, which BaseParams and LoginUtils then read. Tokens are checked by recomputing
 * the digest with TokenUtils' private salt. Downloads hit the local test server and are awaited by
 * pumping the main looper.
 */
package com.fentaren.sxy;

import com.fentaren.sxy.app.App;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.Login;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 数据层规则：请求参数带登录身份、token 规则、本地库存取、事件标签
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Stores a Login with only the user id set, replacing any stored login, so later BaseParams
     * see that id.
     */
    private void login(int userId) {
        Login login = new Login();
        login.setUser_id(userId);
        new DaoWrapper<>(App.getApplication(), Login.class).replace(login);
    }

    /** token = MD5(秒级时间戳 + 用户ID + 盐) + 秒级时间戳 */
    private void assertToken(String token, String uid) throws Exception {
        // The salt is a private static field, so it is read by reflection, and get takes null for
        // the instance.
        Field salt = TokenUtils.class.getDeclaredField("signSalt");
        salt.setAccessible(true);
        // The first 32 characters are the hex digest; the rest, of any length, is the timestamp in
        // seconds.
        String md5 = token.substring(0, 32);
        String timestamp = token.substring(32);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) <= 5);
        byte[] digest = MessageDigest.getInstance("MD5").digest((timestamp + uid + salt.get(null)).getBytes("UTF-8"));
        // %032x pads with leading zeros, so a digest that starts with a zero byte still yields 32
        // characters.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), md5);
    }

    @Test
    public void baseParamsCarryTokenAndUserId() throws Exception {
        BaseParams loggedOut = new BaseParams();
        assertEquals("#", String.valueOf(loggedOut.get("user_id")));
        assertToken(String.valueOf(loggedOut.get("token")), "#");

        login(42);
        BaseParams loggedIn = new BaseParams();
        assertEquals("42", String.valueOf(loggedIn.get("user_id")));
        assertToken(String.valueOf(loggedIn.get("token")), "42");

        // An id of 0 signs the token with "#", as the logged-out state does.
        login(0);
        assertToken(String.valueOf(new BaseParams().get("token")), "#");
    }

    @Test
    public void daoStoresReplacesAndClearsAcrossInstances() {
        assertNull(new DaoWrapper<>(App.getApplication(), User.class).query());

        User user = new User();
        user.setUid(7);
        user.setAccount("first");
        new DaoWrapper<>(App.getApplication(), User.class).replace(user);
        // Each step uses a new DaoWrapper, so the stored data must outlive the wrapper instance.
        assertEquals("first", new DaoWrapper<>(App.getApplication(), User.class).query().getAccount());

        user.setAccount("second");
        user.setScore(30);
        // Replacing with the same uid overwrites the stored record; query still returns one User
        // with the new fields.
        new DaoWrapper<>(App.getApplication(), User.class).replace(user);
        User stored = new DaoWrapper<>(App.getApplication(), User.class).query();
        assertEquals("second", stored.getAccount());
        assertEquals(7, stored.getUid());
        assertEquals(30, stored.getScore());

        login(7);
        assertTrue(LoginUtils.isLogin());
        // Logging out must also remove the stored User, not just the Login.
        LoginUtils.logonout();
        assertFalse(LoginUtils.isLogin());
        assertNull(new DaoWrapper<>(App.getApplication(), User.class).query());
    }

    @Test
    public void eventTagsRoundTripThroughOrdinal() {
        for (MessageEvent.EnumEventTag tag : MessageEvent.EnumEventTag.values()) {
            MessageEvent event = new MessageEvent(tag.ordinal(), null);
            assertEquals(tag, MessageEvent.EnumEventTag.valueOf(event.getTagInt()));
        }
    }

    /** An error answer or a folder that can't be written ends in onFail, and no error page is kept as the file. */
    @Test
    public void downloadFailsOnAnErrorAnswerAndAnUnwritableFolder() {
        ApiServer server = TestServer.get();
        File dir = App.getApplication().getCacheDir();
        assertEquals("fail", download(server.host() + "/static/none.pdf", dir.getPath()));
        // The failed download must leave no file called "null" in the cache folder.
        assertFalse(new File(dir, "null").exists());
        // The target folder "none" is never created by the test.
        assertEquals("fail", download(server.host() + "/apiTwoPOne/home/getversion", new File(dir, "none").getPath()));
    }

    private static String download(String url, String path) {
        final String[] result = new String[1];
        HttpClient.download(url, path, new HttpClient.ResponseCallback() {
            @Override public void onStart() { }
            @Override public void onFinish() { }
            @Override public void onSuccess(String content) { result[0] = "success"; }
            @Override public void onFail(IOException e) { result[0] = "fail"; }
        });
        // The callbacks reach the main looper from another thread, so the looper is pumped until
        // one of them sets a result.
        Screens.waitUntil(() -> result[0] != null);
        return result[0];
    }
}
