package com.dalveren.luban.common.utils.net

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import com.dalveren.luban.common.constant.NetworkStatus

/** Asks the connectivity service for the active network on each query (before API 24). */
@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
class LegacyNetworkMonitor(
    private val manager: ConnectivityManager,
    private val config: NetworkMonitorConfig
) : NetworkMonitor {

    override fun getNetworkStatus(): NetworkStatus {
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return NetworkStatus.NETWORK_STATUS_NOT_REACHABLE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkStatus.NETWORK_STATUS_WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkStatus.NETWORK_STATUS_CELLULAR
            else -> NetworkStatus.NETWORK_STATUS_UNKNOWN
        }
    }

    override fun isConnected(): Boolean = manager.activeNetworkInfo?.isConnected == true

    override fun register() {}
}
