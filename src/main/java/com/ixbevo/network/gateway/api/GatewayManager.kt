package com.ixbevo.network.gateway.api

import com.ixbevo.network.config.NetworkConfigService
import com.ixbevo.network.gateway.environment.EnvironmentRegistry
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The gateway's shared state: the global config set once at initialisation, the registered
 * environments and the selected one, the config service, the global client, the body-encryption
 * public keys by version and the executor used for the gateway's own requests.
 */
class GatewayManager {
    /** Flipped by the first initialisation, so it runs once. */
    val initialized = AtomicBoolean(false)

    lateinit var globalConfig: GatewayConfig

    val environmentSwitcher = EnvironmentRegistry()

    var configService: NetworkConfigService? = null

    /** Flipped by the first client published as the global one; later ones don't replace it. */
    val globalClientInitialized = AtomicBoolean(false)

    var globalClient: Gateway? = null

    /** Body-encryption RSA public keys by key version. */
    val bodyEncryptKey = TreeMap<Int, String>()

    /** Sends the gateway's own requests (such as the key exchange); null until the host sets it. */
    var requestExecutor: Gateway? = null

    fun newGatewayBuilder(): Gateway.GatewayBuilder = Gateway.GatewayBuilder()
}
