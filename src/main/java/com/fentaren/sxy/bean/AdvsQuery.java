package com.fentaren.sxy.bean;

/**
 * xUtils 请求回调里附带的广告查询对象（回调接口的参数类型）
 */
public class AdvsQuery {


}
