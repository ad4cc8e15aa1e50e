/*
 * Adapts a GoogleService builder to ProxyProvider; every create() runs the builder again and
 * returns whatever it produces.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.common.google.GoogleService
import com.ixbevo.basesdk.proxy.ProxyProvider

internal class GoogleServiceProxyFactory(
    private val factory: () -> GoogleService
): ProxyProvider {
    override fun create(): Any {
        return factory()
    }
}
