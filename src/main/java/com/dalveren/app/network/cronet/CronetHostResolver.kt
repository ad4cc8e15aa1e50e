package com.dalveren.app.network.cronet

import com.dalveren.cronet.config.DnsEndPoint
import com.dalveren.cronet.service.listener.HostResolverListener
import com.dalveren.httpdns.HttpDNS

/**
 * Lets Cronet resolve host names through HttpDNS. A host HttpDNS does not resolve gets null, so
 * Cronet falls back to the system resolver. Addresses are not cached by Cronet (ttl 0): HttpDNS
 * keeps its own cache.
 */
class CronetHostResolver : HostResolverListener {
    override fun lookup(host: String): List<DnsEndPoint>? {
        val ips = HttpDNS.getInstance().getIPByDomain(host)
        if (ips.isNullOrEmpty()) {
            return null
        }
        return ips.map { DnsEndPoint(it, 0L) }
    }
}
