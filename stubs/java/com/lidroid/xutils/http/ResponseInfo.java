package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: the typed result of a request (the app names it in
 * listener.RequestCallback only).
 */
public class ResponseInfo<T> {
}
