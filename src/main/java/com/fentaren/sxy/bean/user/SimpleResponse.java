package com.fentaren.sxy.bean.user;

/**
 * 短信验证码等接口返回的数据
 */
public class SimpleResponse {


}
