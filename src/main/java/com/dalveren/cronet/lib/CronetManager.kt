package com.dalveren.cronet.lib

import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.service.QuicMetricsSink
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.RequestFinishedInfo

/**
 * Holds the one Cronet engine of the process with its configuration, and the listeners that
 * hear of finished requests and QUIC metrics. Listeners are kept in maps keyed by their adapter
 * class, so a new registration replaces the last one; the engine reads the maps on every event.
 */
class CronetManager private constructor() : CronetMetricsHost {

    object Holder {
        @JvmField
        val instance = CronetManager()
    }

    @Volatile
    var initialized = false

    @Volatile
    var engine: CronetEngine? = null

    @Volatile
    var configuration: CronetConfiguration? = null

    val cronetListeners: MutableMap<Class<*>, (RequestFinishedInfo) -> Unit> = ConcurrentHashMap()

    val quicMetricsListeners: MutableMap<Class<*>, QuicMetricsSink> = ConcurrentHashMap()

    override val listeners: Map<Class<*>, QuicMetricsSink>
        get() = quicMetricsListeners

    @Volatile
    var quicMetricsListenerRegistered = false

    private val listenerExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

    /** Applies the configuration's protocol switches to the engine about to be built. */
    fun configureBuilder(builder: ExperimentalCronetEngine.Builder, configuration: CronetConfiguration) {
        builder.enableBrotli(configuration.isEnableBrotli)
        builder.enableHttp2(configuration.isEnableHttp2)
        builder.enableQuic(true)
    }

    /**
     * Called once the engine is built: attaches the one finished-request listener that hands each
     * request on to the registered listeners.
     */
    fun applyConfiguration(configuration: CronetConfiguration) {
        this.configuration = configuration
        val built = engine ?: return
        built.addRequestFinishedListener(object : RequestFinishedInfo.Listener(listenerExecutor) {
            override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
                for (listener in cronetListeners.values) {
                    try {
                        listener(requestInfo)
                    } catch (e: Exception) {
                        // one failing listener does not keep the event from the others
                    }
                }
            }
        })
    }
}
