package com.dalveren.httpdns.dns;

/**
 * <p>
 * DNS回调接口，用于处理DNS请求的成功和失败回调
 * </p>
 */
public interface DnsCallback {

    /**
     * 当DNS请求成功时调用
     */
    void onSuccess();

    /**
     * 当DNS请求失败时调用
     */
    void onFailure();
}
