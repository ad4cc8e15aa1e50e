package com.dalveren.sz.loguploader.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The log uploader's HTTP client: the host's OkHttpClient once UploaderGlobals hands it over, else
 * one of its own (30 s timeouts), built on first use.
 */
public final class NetClient {
    public OkHttpClient okHttpClient;

    public final synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
