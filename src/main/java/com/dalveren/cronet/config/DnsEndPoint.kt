package com.dalveren.cronet.config

/** One resolved address of a host, with how long it may be cached (0: not cached). */
data class DnsEndPoint(val address: String, val ttl: Long)
