package com.ixbevo.network.gateway.api;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * execute must return a non-null response. Transport failures surface as IOException.
 */
public interface RequestExecutor {
    /**
     * 发起网络请求
     */
    @NonNull Response2<?> execute(@NonNull RequestArg request) throws IOException;

    // 请求参数
    interface RequestArg {
        @NonNull Request2 request();

        @NonNull Response2 proceed(@NonNull Request2 request) throws IOException;
    }
}
