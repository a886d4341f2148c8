package com.fentaren.sxy.bean.user;

/**
 * 注册返回的账号数据
 */
public class MemberAccount {


}
