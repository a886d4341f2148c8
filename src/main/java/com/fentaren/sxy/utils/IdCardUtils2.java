/*
 * Passes the check straight to IdCardUtils.isRealIDCard, so it follows the same 15- and 18-digit
 * rules.
 */
package com.fentaren.sxy.utils;

/**
 * 描述：身份证号码校验，15位与18位号码都可
 */
public class IdCardUtils2 {

    /**
     * 是否为有效的15位或18位身份证号码
     */
    public static boolean isValidatedAllIdcard(String idCard) {
        return IdCardUtils.isRealIDCard(idCard);
    }
}
