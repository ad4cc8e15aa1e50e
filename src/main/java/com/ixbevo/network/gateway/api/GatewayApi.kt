package com.ixbevo.network.gateway.api

/**
 * Entry to the gateway library's single [GatewayManager]. Every caller reaches the gateway's
 * shared state (config, environments, clients) through [getManager].
 */
object GatewayApi {
    private val manager = GatewayManager()

    @JvmStatic
    fun getManager(): GatewayManager = manager
}
