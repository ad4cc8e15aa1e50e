/*
 * Connects the app-side config and listener types to the shared CronetManager singleton and to a
 * CronetServiceImpl. initCronet copies the CronetConfig host entries into a CronetConfiguration.
 * Under a lock on the manager, it then builds one ExperimentalCronetEngine with cache storage,
 * thread priority and QUIC hints, and stores that engine and the configuration on the manager. The
 * register methods wrap app listeners in adapters, while registerHostResolver gives its adapter to
 * this instance's service. The QUIC metrics flag is only set once an engine exists, so initCronet
 * should run before registerQuicMetricsListener.
 */
package com.dalveren.lib.integrate

import android.content.Context
import android.text.TextUtils
import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.config.DnsEndPoint
import com.dalveren.cronet.entity.Host
import com.dalveren.cronet.lib.CronetManager
import com.dalveren.cronet.lib.service.CronetServiceImpl
import com.dalveren.cronet.service.CronetService
import com.dalveren.cronet.service.QuicMetricsSink
import com.dalveren.lib.integrate.config.CronetConfig
import com.dalveren.lib.integrate.listeners.CronetEventListener
import com.dalveren.lib.integrate.listeners.HostResolverListener
import com.dalveren.lib.integrate.listeners.QuicMetricsListener
import java.io.File
import org.chromium.net.ApiVersion
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.impl.CronetUrlRequestContext

class CronetComponentImpl : CronetComponent {
    /**
     * Each component owns one service, and both cronetService() and registerHostResolver work on
     * it, so callers of cronetService() see any resolver installed here.
     */
    private val cronetService = CronetServiceImpl()
    override fun initCronet(context: Context, cronetConfig: CronetConfig) {
        val hosts = mutableListOf<Host>()
        cronetConfig.hostConfigs.forEach {
            hosts.add(Host(it.name, it.port, it.alternatePort))
        }
        val builder = CronetConfiguration.Builder()
        if (hosts.size != 0) {
            builder.hosts.addAll(hosts)
        }
        builder.cronetCacheMaxSize = cronetConfig.cronetCacheMaxSize
        builder.apply {
            enableQuicPlaintextCryption = true
            enableBrotli = true
            enableHttp2 = true
        }
        val configuration = builder.build()
        val cronetManager = CronetManager.Holder.instance
        // The lock is on the process-wide manager, so concurrent calls build at most one engine. A
        // call that finds an engine or the initialized flag already set does nothing inside the
        // lock.
        synchronized(cronetManager) {
            ApiVersion.getCronetVersion()
            if (!cronetManager.initialized && cronetManager.engine == null) {
                try {
                    val file = File(context.cacheDir, "cronet-cache")
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val engineBuilder = ExperimentalCronetEngine.Builder(context)
                    // For example, a size of 0 or -1 gives 1048576 bytes, and 5000000 is passed
                    // through as 5000000.
                    val cronetCacheMaxSize = configuration.cronetCacheMaxSize
                    // disk cache, 1 MB when no positive size is configured
                    engineBuilder.enableBrotli(true).enableHttp2(true).enableQuic(true)
                        .setStoragePath(file.absolutePath)
                        .enableHttpCache(3, if (cronetCacheMaxSize <= 0L) 1048576L else cronetCacheMaxSize)
                    cronetManager.configureBuilder(engineBuilder, configuration)
                    if (configuration.isEnabledCustomNetworkThreadPriority) {
                        // A value such as 25 or -21 is skipped, and the engine keeps its default
                        // priority.
                        val networkThreadPriority = configuration.networkThreadPriority
                        // only priorities within the thread nice range are applied
                        if (networkThreadPriority >= -20 && networkThreadPriority <= 19) {
                            engineBuilder.setThreadPriority(networkThreadPriority)
                        }
                    }
                    try {
                        val configuredHosts = configuration.hosts
                        // A hint is added only for a non-empty host whose port and alternate port
                        // are both positive. A HostConfig left at its 443/443 defaults gets a
                        // hint, and one with alternatePort 0 does not.
                        for (i in 0 until configuredHosts.size) {
                            val host = configuredHosts[i]
                            if (!TextUtils.isEmpty(host.host)) {
                                val quicPort = host.quicPort
                                if (quicPort > 0) {
                                    val quicAlternatePort = host.quicAlternatePort
                                    if (quicAlternatePort > 0) {
                                        engineBuilder.addQuicHint(host.host, quicPort, quicAlternatePort)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // failures while adding QUIC hints are ignored
                    }
                    // The engine is stored before applyConfiguration, and initialized is set only
                    // after it. If build() throws, engine stays null and a later call retries. If
                    // applyConfiguration throws, the stored engine blocks any retry while
                    // initialized stays false.
                    cronetManager.engine = engineBuilder.build()
                    cronetManager.applyConfiguration(configuration)
                    cronetManager.initialized = true
                    cronetManager.configuration = configuration
                } catch (e: Throwable) {
                    // initialization failures are ignored
                    e.message
                }
            }
        }
        CronetConfig(cronetConfig.hostConfigs, cronetConfig.cronetCacheMaxSize)
    }

    override fun registerCronetListener(eventListener: CronetEventListener) {
        val adapter = CronetEventAdapter(eventListener)
        val cronetManager = CronetManager.Holder.instance
        // Entries are keyed by the adapter class rather than by the listener instance.
        cronetManager.cronetListeners.put(CronetEventAdapter::class.java, adapter)
    }

    override fun registerQuicMetricsListener(metricsListener: QuicMetricsListener) {
        val adapter = QuicMetricsAdapter(metricsListener)
        val cronetManager = CronetManager.Holder.instance
        cronetManager.quicMetricsListeners.put(QuicMetricsAdapter::class.java, adapter)
        // The flag is set only when an engine already exists and is a CronetUrlRequestContext.
        // Before initCronet, the adapter is stored but the flag stays false.
        if (!cronetManager.quicMetricsListenerRegistered && cronetManager.quicMetricsListeners.size != 0) {
            val engine = cronetManager.engine
            if (engine is CronetUrlRequestContext) {
                cronetManager.quicMetricsListenerRegistered = true
            }
        }
    }

    fun cronetService(): CronetService {
        return cronetService
    }

    override fun registerHostResolver(hostResolverListener: HostResolverListener) {
        cronetService.setHostResolver(DnsResolverAdapter(hostResolverListener))
    }

    class DnsResolverAdapter(private val hostResolverListener: HostResolverListener) :
        com.dalveren.cronet.service.listener.HostResolverListener {
        /**
         * The result comes only from the listener's getAddresses(), and a null or empty list both
         * give null. Otherwise each address becomes a DnsEndPoint with 0L, so two addresses give
         * two endpoints.
         */
        override fun lookup(host: String): List<DnsEndPoint>? {
            return (hostResolverListener.getAddresses() ?: return null).takeIf {
                it.isNotEmpty()
            }?.map {
                DnsEndPoint(it, 0L)
            }
        }

    }

    class QuicMetricsAdapter(private val quicMetricsListener: QuicMetricsListener) : QuicMetricsSink {
        override fun onMetrics(json: String) {
            quicMetricsListener.onMetrics(json)
        }
    }
}
