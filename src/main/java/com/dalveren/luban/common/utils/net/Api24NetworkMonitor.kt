package com.dalveren.luban.common.utils.net

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.dalveren.luban.common.constant.NetworkStatus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Follows the default network through a network callback (API 24 and later). Until [register] has
 * run it asks the connectivity service on each query.
 */
@SuppressLint("MissingPermission", "NewApi")
class Api24NetworkMonitor(
    private val manager: ConnectivityManager,
    private val config: NetworkMonitorConfig
) : NetworkMonitor {

    private val registered = AtomicBoolean(false)

    @Volatile
    private var capabilities: NetworkCapabilities? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            capabilities = networkCapabilities
        }

        override fun onLost(network: Network) {
            capabilities = null
        }
    }

    private fun current(): NetworkCapabilities? =
        if (registered.get()) capabilities else manager.getNetworkCapabilities(manager.activeNetwork)

    override fun getNetworkStatus(): NetworkStatus {
        val caps = current() ?: return NetworkStatus.NETWORK_STATUS_NOT_REACHABLE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.NETWORK_STATUS_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.NETWORK_STATUS_CELLULAR
            else -> NetworkStatus.NETWORK_STATUS_UNKNOWN
        }
    }

    override fun isConnected(): Boolean =
        current()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun register() {
        if (registered.compareAndSet(false, true)) {
            capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            manager.registerDefaultNetworkCallback(callback)
        }
    }
}
