package com.ixbevo.network.gateway.interceptor.impl

/**
 * The gateway environments whose requests SapInterceptor signs: those that serve the production
 * hosts its host patterns match, Live (4) and Live Staging (3). Requests in the test, dev, UAT,
 * staging and test-stable environments pass through unsigned.
 */
object SapSupportConfig {
    @JvmField
    val supportedEnvironments: Set<Int?> = setOf(3, 4)
}
