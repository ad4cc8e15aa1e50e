package com.ixbevo.network.gateway.api

import android.os.SystemClock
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

    /** Server clock of the last gateway response, and the elapsedRealtime it arrived at. */
    @Volatile
    private var serverTimestamp = 0L
    @Volatile
    private var receivedAt = 0L

    fun updateServerTime(timestamp: Long) {
        if (timestamp > 0) {
            receivedAt = SystemClock.elapsedRealtime()
            serverTimestamp = timestamp
        }
    }

    /** The server's time now, moved on from the last response; null before any response. */
    fun serverTime(): Long? {
        val last = serverTimestamp
        return if (last > 0) last + (SystemClock.elapsedRealtime() - receivedAt) else null
    }

    companion object {
        @JvmStatic
        val instance: GatewayManager
            get() = GatewayApi.getManager()
    }
}
