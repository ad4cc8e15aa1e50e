package com.dalveren.app.react;

import com.facebook.react.bridge.ReactContext;
import com.dalveren.addon.cookies.impl.ReactCookieManager;
import com.dalveren.addon.cookies.impl.interceptor.CompositeCookieInterceptor;

/**
 * Passes the React context and interceptor straight to ReactCookieManager and adds no behaviour of its
 * own.
 */
public final class CookieModuleContext extends ReactCookieManager {
    public CookieModuleContext(ReactContext context, CompositeCookieInterceptor cookieInterceptor) {
        super(context, cookieInterceptor);
    }
}
