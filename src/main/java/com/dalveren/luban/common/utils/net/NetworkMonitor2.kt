package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.constant.NetworkStatus

/** The process-wide network monitor, made on first use. */
object NetworkMonitor2 {

    private val monitor: NetworkMonitor by lazy { NetworkMonitorImpl(NetworkMonitorConfig()) }

    @JvmStatic
    fun getInstance(): NetworkMonitor = monitor

    @JvmStatic
    fun getNetworkStatus(): NetworkStatus = monitor.networkStatus

    @JvmStatic
    fun getStatus(): NetworkStatus = monitor.networkStatus

    @JvmStatic
    fun isNetworkAvailable(): Boolean = monitor.isConnected

    /** The kind of the current network as the reports name it: wifi, cellular, none or unknown. */
    @JvmStatic
    fun getNetworkType(): String = when (monitor.networkStatus) {
        NetworkStatus.NETWORK_STATUS_WIFI -> "wifi"
        NetworkStatus.NETWORK_STATUS_CELLULAR -> "cellular"
        NetworkStatus.NETWORK_STATUS_NOT_REACHABLE -> "none"
        NetworkStatus.NETWORK_STATUS_UNKNOWN -> "unknown"
    }
}
