package com.ixbevo.basesdk.module;

import androidx.annotation.Nullable;

import okhttp3.Interceptor;

/**
 * The host's Cronet integration, registered with ProxyFactory: the interceptors that move the
 * gateway clients' calls onto Cronet. Either may be null when Cronet is not available.
 */
public interface CronetModule {
    /** Tags the calls with the client's source id before they reach Cronet. */
    @Nullable
    Interceptor bridgeInterceptor(String sourceId);

    @Nullable
    Interceptor cronetInterceptor();
}
