package com.dalveren.arch.network.factory

/** Picks the DNS route of a host, and is told which route was taken for it. */
interface RouteFactory {
    fun resolveRoute(host: String): DnsRoute

    fun applyRoute(host: String, route: DnsRoute)
}
