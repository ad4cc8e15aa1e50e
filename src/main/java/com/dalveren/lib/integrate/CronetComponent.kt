package com.dalveren.lib.integrate

import android.content.Context
import com.dalveren.lib.integrate.config.CronetConfig
import com.dalveren.lib.integrate.listeners.CronetEventListener
import com.dalveren.lib.integrate.listeners.HostResolverListener
import com.dalveren.lib.integrate.listeners.QuicMetricsListener

/**
 * The app's handle on the Cronet engine, routed through the ServiceRouter: it builds the engine
 * once and takes the listeners for finished requests, QUIC metrics and host resolution.
 */
interface CronetComponent {
    fun initCronet(context: Context, cronetConfig: CronetConfig)

    fun registerCronetListener(eventListener: CronetEventListener)

    fun registerQuicMetricsListener(metricsListener: QuicMetricsListener)

    fun registerHostResolver(hostResolverListener: HostResolverListener)
}
