package com.dalveren.arch.network.servicerouter

import com.dalveren.arch.network.NetworkClient

/** What ServiceRouter hands out for the network module: its shared client. */
interface NetworkServiceProvider {
    val networkClient: NetworkClient
}
