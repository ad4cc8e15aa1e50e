/*
 * OkHttp interceptor that sends the request on unchanged and, after any 2xx response, asks the
 * PushChannelManager singleton to connect if its isConnected flag is false. Failed responses and
 * thrown IOExceptions skip the connect step.
 */
package com.ixbevo.notification.interceptor;

import com.ixbevo.notification.PushChannelManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SuccessInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        if (proceed.isSuccessful() && !PushChannelManager.Companion.getInstance().isConnected) {
            PushChannelManager instance = PushChannelManager.Companion.getInstance();
            instance.connect();
        }
        return proceed;
    }

    public final String getName() {
        return okhttp3.InterceptorNames.of(this);
    }
}
