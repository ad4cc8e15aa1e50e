package com.dalveren.app.manager

import com.dalveren.app.util.TimeSyncUtil
import com.dalveren.arch.network.factory.RouteFactory
import com.dalveren.arch.network.factory.ServerConfig
import com.dalveren.arch.network.store.NetworkStore

/** The app's TCP connection settings: the server addresses, their clock, the DNS route and the network settings. */
class ConnectionManager(
    val serverConfig: ServerConfig,
    val timeSync: TimeSyncUtil,
    val routeFactory: RouteFactory,
    val networkStore: NetworkStore
)
