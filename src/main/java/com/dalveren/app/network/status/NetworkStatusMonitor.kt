package com.dalveren.app.network.status

import com.dalveren.app.network.status.connectivity.ConnectivityListener
import com.dalveren.app.network.status.connectivity.ConnectivityMonitor
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's view of the device connection: the current type code (see ConnectivityInfo) and the
 * listeners that ConnectivityDispatcher tells of each change.
 */
object NetworkStatusMonitor {

    @JvmField
    val listeners: Lazy<MutableSet<ConnectivityListener>> = lazy { CopyOnWriteArraySet<ConnectivityListener>() }

    private val monitor: ConnectivityMonitor by lazy { ConnectivityMonitor(ConnectivityDispatcher()) }

    fun getNetworkType(): Int = monitor.connectionType

    @JvmStatic
    fun currentStatus(): Int = getNetworkType()
}
