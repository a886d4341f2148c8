package com.fentaren.sxy.bean.user;

/**
 * 找回密码返回的数据
 */
public class LoginData {


}
