package com.dalveren.arch.network.factory

/** How a host's address is looked up: the system's default resolver, or DNS over the TCP channel. */
sealed class DnsRoute(val host: String) {
    class Default(host: String) : DnsRoute(host)

    class TcpDns(host: String) : DnsRoute(host)
}
