package com.dalveren.httpdns.entity

import com.google.gson.annotations.SerializedName

/**
 * One host's answer from the HttpDNS server, as cached per host. The server gives the host, its
 * addresses and lifetimes (seconds); domainTime (milliseconds) and source are set when the answer
 * is received, and checkTTL counts its age from domainTime.
 */
class DnsResponse(
    @SerializedName(value = "host", alternate = ["domain"])
    var host: String? = null,
    @SerializedName(value = "ips", alternate = ["ip_list"])
    var ips: ArrayList<String> = ArrayList(),
    @SerializedName("ttl")
    var ttl: Long = 0,
    @SerializedName(value = "max_ttl", alternate = ["maxTtl"])
    var maxTtl: Long = 0,
    @SerializedName(value = "type", alternate = ["source_type"])
    var type: String? = null,
    /** When the server made the answer, in milliseconds. */
    @SerializedName("timestamp")
    var timestamp: Long = 0,
    @SerializedName(value = "refresh_time", alternate = ["refreshTime"])
    var refreshTime: Long = 0,
    @SerializedName(value = "expire_time", alternate = ["expireTime"])
    var expireTime: Long = 0,
    @SerializedName(value = "domain_time", alternate = ["domainTime"])
    var domainTime: Long = 0,
    @SerializedName("source")
    var source: String? = null
) {
    /** The address the host is reached at: the first of ips, or null when there is none. */
    val ipAddress: String?
        get() = ips.firstOrNull()
}
