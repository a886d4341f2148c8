/*
 * Builds request tokens from the current epoch seconds, the logged-in user id and signSalt, and
 * reads the stored access and refresh tokens from LoginUtils.getLogin().
 */
package com.fentaren.sxy.utils;

public class TokenUtils {
    private static String signSalt = "YOUR_SIGN_SALT";

    /**
     * token规则:MD5(时间戳 + 用户ID + 盐) + 秒级时间戳
     * 未登录或用户ID为0时用户ID部分为"#"
     */
    public static String token() {
        long timeMillis = System.currentTimeMillis();
        long timestamp = timeMillis / 1000;
        String uId = "#";
        if (LoginUtils.isLogin()) {
            uId = (LoginUtils.getLogin().getUser_id() == 0 ? "#" : LoginUtils.getLogin().getUser_id() + "");
        }

        // Seconds, user id and salt are joined as plain text before hashing, e.g. second 100 and
        // user 42 hash "10042" followed by signSalt; the same seconds are then appended after the
        // hash.
        String md5 = Md5Utils.MD5(timestamp + uId + signSalt);

        return md5 + timestamp;
    }

    public static String refresh_token() {
        return LoginUtils.getLogin().getRefresh_token();
    }

    public static String access_token() {
        return LoginUtils.getLogin().getAccess_token();
    }


}
