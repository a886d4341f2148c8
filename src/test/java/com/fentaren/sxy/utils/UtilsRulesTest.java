/*
 * Pins the rules of the ID-number, mobile-number and password checks with boundary cases. Each
 * case is one plain JUnit assertion, with no Android runtime involved.
 */
package com.fentaren.sxy.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 身份证号码校验与AppUtils的手机号、密码规则
 */
public class UtilsRulesTest {

    @Test
    public void idNumberWithRightCheckDigitIsValid() {
        // These outcomes follow the 18-digit ID check digit. The first 17 digits are weighted
        // 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 and summed, which gives 167 here. 167 mod 11 = 2,
        // and remainder 2 maps to X, in either case.
        assertTrue(IdCardUtils.isRealIDCard("11010519491231002X"));
        assertTrue(IdCardUtils.isRealIDCard("11010519491231002x"));
        // The weighted sum is 232, and 232 mod 11 = 1, which maps to check digit 0.
        assertTrue(IdCardUtils.isRealIDCard("440301199003071230"));
        // A 15-digit number carries no check digit, and both checks accept it.
        assertTrue(IdCardUtils.isRealIDCard("110105491231002"));
        assertTrue(IdCardUtils2.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(IdCardUtils2.isValidatedAllIdcard("110105491231002"));
    }

    @Test
    public void idNumberWithBadCheckDigitIsRejected() {
        // These are the same 17 digits as the valid sample, so a final 1 fails where the computed
        // X is needed.
        assertFalse(IdCardUtils.isRealIDCard("110105194912310021"));
        assertFalse(IdCardUtils.isRealIDCard("44030119900307123X"));
        assertFalse(IdCardUtils2.isValidatedAllIdcard("110105194912310021"));
    }

    @Test
    public void idNumberWithWrongLengthIsRejected() {
        // Lengths of 17, 19 and 13 characters are rejected however the digits look.
        assertFalse(IdCardUtils.isRealIDCard("11010519491231002"));
        assertFalse(IdCardUtils.isRealIDCard("11010519491231002X0"));
        assertFalse(IdCardUtils.isRealIDCard("1101054912310"));
        assertFalse(IdCardUtils2.isValidatedAllIdcard("4403011990030712301"));
    }

    @Test
    public void phoneRules() {
        // Exactly 11 digits starting with 1 pass. Ten or twelve digits, a leading 2 or a letter
        // fail.
        assertTrue(AppUtils.isMobiPhoneNum("13800138000"));
        assertFalse(AppUtils.isMobiPhoneNum("1380013800"));
        assertFalse(AppUtils.isMobiPhoneNum("138001380001"));
        assertFalse(AppUtils.isMobiPhoneNum("23800138000"));
        assertFalse(AppUtils.isMobiPhoneNum("1380013800a"));

        assertTrue(AppUtils.isPhoneLegal("18912345678"));
        // isPhoneLegal also checks the prefix, so 189 passes and 129 does not.
        assertFalse(AppUtils.isPhoneLegal("12912345678"));
        assertFalse(AppUtils.isPhoneLegal("1891234567"));
    }

    @Test
    public void passwordRules() {
        // 6 and 16 characters are the accepted bounds, and 5 and 17 fail. Letters and digits pass,
        // while a space or an underscore fails.
        assertTrue(AppUtils.matchPassword("abc123"));
        assertTrue(AppUtils.matchPassword("Abcdef1234567890"));
        assertFalse(AppUtils.matchPassword("abc12"));
        assertFalse(AppUtils.matchPassword("Abcdef12345678901"));
        assertFalse(AppUtils.matchPassword("abc 123"));
        assertFalse(AppUtils.matchPassword("abc_123"));
    }
}
