package com.ixbevo.notification.interceptor;

import com.ixbevo.notification.PushChannelManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * When a response says the access token is no longer valid (HTTP 401), disconnects the push
 * channel, whose session rode on that token; SuccessInterceptor connects it again after the next
 * successful response. The response is returned unchanged either way.
 */
public final class InvalidAccessTokenInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        if (proceed.code() == 401 && PushChannelManager.Companion.getInstance().isConnected) {
            PushChannelManager.Companion.getInstance().disconnect();
        }
        return proceed;
    }
}
