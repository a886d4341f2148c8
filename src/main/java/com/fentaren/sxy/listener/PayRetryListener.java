/*
 * Callback for retrying a payment after it failed.
 */
package com.fentaren.sxy.listener;

/**
 * 支付失败后重新支付将被调用
 */

public interface PayRetryListener {
    void payRetry();
}
