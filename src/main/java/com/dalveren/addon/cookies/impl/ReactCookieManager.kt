/*
 * Pairs a ForwardingCookieHandler built from the React context with a composite interceptor, and
 * exposes both as public properties.
 */
package com.dalveren.addon.cookies.impl

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.ForwardingCookieHandler
import com.dalveren.addon.cookies.Cookies
import com.dalveren.addon.cookies.impl.interceptor.CompositeCookieInterceptor

open class ReactCookieManager(
    context: ReactContext,
    val interceptor: CompositeCookieInterceptor
) :

    Cookies {
    /**
     * A new handler is created for each manager instance from the constructor context.
     */
    val cookieHandler = ForwardingCookieHandler(context)
}
