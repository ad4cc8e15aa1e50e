package com.renvemex.network.app.support;

/**
 * Settings handed to an uploader's init: the OkHttp client its requests go through for the
 * caller's biz (null keeps the uploader's own client).
 */
public class InitConfig {
    public Object okHttpClient;
}
