package com.dalveren.app.react;

import com.facebook.react.bridge.ReactContext;
import com.dalveren.addon.cookies.impl.CookieManager2;
import com.dalveren.addon.cookies.impl.interceptor.CompositeCookieInterceptor;

/**
 * Passes the React context and interceptor straight to CookieManager2 and adds no behaviour of its
 * own.
 */
public final class CookieModuleContext extends CookieManager2 {
    public CookieModuleContext(ReactContext context, CompositeCookieInterceptor cookieInterceptor) {
        super(context, cookieInterceptor);
    }
}
