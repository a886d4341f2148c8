/*
 * Named integer result codes with SUCCESS at 10000; ERROR_CODE_60004 and ERROR_CODE_60004_ALT hold
 * the same value, so comparisons cannot tell them apart.
 */
package com.fentaren.sxy.config;

public class ErrorCodes {

    public static final int ERROR_CODE_10003 = 10003;


    public static final int ERROR_CODE_60004 = 60004;
    public static final int ERROR_CODE_60004_ALT = 60004;
    public static final int ERROR_CODE_21012 = 21012;
    public static final int ERROR_CODE_20014 = 20014;
    public static final int ERROR_CODE_21011 = 21011;
    public static final int SUCCESS = 10000;

}
