package com.dalveren.arch.network.servicerouter

import com.dalveren.arch.network.NetworkService

/** What ServiceRouter hands out for the app's network: the network service now in use (null before it is built). */
interface ServiceRouterDelegate {
    fun getNetworkService(): NetworkService?
}
