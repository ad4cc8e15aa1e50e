/*
 * Holds one process-wide CompositeCookieInterceptor, created once at class load from an empty
 * interceptor list.
 */
package com.dalveren.app.react.cookie;

import com.dalveren.addon.cookies.impl.interceptor.CompositeCookieInterceptor;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ReactCookieConfig {
    @NotNull
    public static final CompositeCookieInterceptor cookieInterceptor = new CompositeCookieInterceptor(CollectionsKt.emptyList());
}
