package com.ixbevo.network.gateway.interceptor.adapter;

import com.ixbevo.network.gateway.manager.RequestManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets a plain OkHttp client (React Native's) send its requests the way a gateway client does: the
 * client's timeouts apply, and the client's interceptors run in order before the request goes on
 * down the outer chain.
 */
public final class GatewayOkHttpInterceptor implements Interceptor {
    public final RequestManager requestManager;
    public final List<Interceptor> interceptors;

    @SuppressWarnings("unchecked")
    public GatewayOkHttpInterceptor(RequestManager requestManager, List interceptors) {
        this.requestManager = requestManager;
        this.interceptors = interceptors == null ? new ArrayList<>() : new ArrayList<>(interceptors);
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Chain timed = chain
                .withConnectTimeout(requestManager.connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(requestManager.readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(requestManager.writeTimeout, TimeUnit.MILLISECONDS);
        return new InnerChain(timed, 0, timed.request()).proceed(timed.request());
    }

    /**
     * The chain at one of the gateway interceptors; past the last one it hands on to the outer
     * chain.
     */
    final class InnerChain implements Chain {
        final Chain outer;
        final int index;
        final Request request;

        InnerChain(Chain outer, int index, Request request) {
            this.outer = outer;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index >= interceptors.size()) {
                return outer.proceed(request);
            }
            return interceptors.get(index).intercept(new InnerChain(outer, index + 1, request));
        }

        @Override
        public Connection connection() {
            return outer.connection();
        }

        @Override
        public Call call() {
            return outer.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return outer.connectTimeoutMillis();
        }

        @Override
        public Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return new InnerChain(outer.withConnectTimeout(timeout, unit), index, request);
        }

        @Override
        public int readTimeoutMillis() {
            return outer.readTimeoutMillis();
        }

        @Override
        public Chain withReadTimeout(int timeout, TimeUnit unit) {
            return new InnerChain(outer.withReadTimeout(timeout, unit), index, request);
        }

        @Override
        public int writeTimeoutMillis() {
            return outer.writeTimeoutMillis();
        }

        @Override
        public Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return new InnerChain(outer.withWriteTimeout(timeout, unit), index, request);
        }
    }
}
