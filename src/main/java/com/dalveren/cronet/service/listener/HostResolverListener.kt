package com.dalveren.cronet.service.listener

import com.dalveren.cronet.config.DnsEndPoint

/** Resolves host names for Cronet; null lets Cronet use the system resolver. */
interface HostResolverListener {
    fun lookup(host: String): List<DnsEndPoint>?
}
