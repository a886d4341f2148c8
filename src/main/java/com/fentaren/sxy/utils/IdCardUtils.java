/*
 * Checks Chinese ID card numbers. A 15-digit number needs a known province code and a real
 * 19yyMMdd birth date. An 18-digit number also needs the 18th character to equal the weighted
 * check code worked out from the first 17 digits.
 */
package com.fentaren.sxy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 描述：身份证号码校验（15位、18位；18位校验第18位校验码）
 */
public class IdCardUtils {

    /** 省、自治区、直辖市代码 */
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和模11对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 是否为真实有效的身份证号码
     */
    public static boolean isRealIDCard(String idCard) {
        if (idCard.matches("\\d{15}")) {
            // A 15-digit number has no check digit and a two-digit year: 15 digits with 900101 at
            // positions 6 to 11 give the date 19900101.
            return PROVINCE_CODES.contains(idCard.substring(0, 2)) && isValidDate("19" + idCard.substring(6, 12));
        }
        // Also rejects any other length; a lowercase x at the end is allowed and upper-cased
        // before the comparison below.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idCard.substring(0, 2)) || !isValidDate(idCard.substring(6, 14))) {
            return false;
        }
        return Character.toUpperCase(idCard.charAt(17)) == getCheckCode(idCard);
    }

    /**
     * 由前17位算出第18位校验码
     */
    private static char getCheckCode(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight; for instance a sum of 189 gives 189 % 11 =
            // 2, and CHECK_CODES.charAt(2) is 'X'.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 出生日期yyyyMMdd是否为1900年以后、不晚于今天的真实日期
     */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The compare is by string, so any date from 19000101 on passes; dates after the
            // current time fail.
            return yyyyMMdd.compareTo("1900") >= 0 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
