/*
 * Adapts a liveness-service builder to ProxyProvider; every create() runs the builder again and
 * returns whatever it builds.
 */
package com.dalveren.dalnezo

import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.proxy.ProxyProvider

internal class LivenessProxyFactory(
    private val factory: () -> LivenessCheckService
): ProxyProvider {
    override fun create(): Any {
        return factory()
    }
}
