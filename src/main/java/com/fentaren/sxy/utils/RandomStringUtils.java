/*
 * Builds a string of the requested length, each character drawn by java.util.Random from 26
 * lowercase letters and 10 digits; zero or negative length adds nothing.
 */
package com.fentaren.sxy.utils;

import java.util.Random;

public class RandomStringUtils {
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";   //生成随机数的取值范围
        Random random = new Random();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }
}
