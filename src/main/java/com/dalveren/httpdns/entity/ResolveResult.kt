package com.dalveren.httpdns.entity

import com.google.gson.annotations.SerializedName

/**
 * What the app holds for a host when it asks the server again: the TTL and addresses of its
 * stored answer, the addresses in list form, whether that answer has expired, and where the
 * device is.
 */
class ResolveResult(
    @SerializedName("ttl") val ttl: Long,
    @SerializedName("ips") val ips: List<String>,
    @SerializedName("ip_list") val ipList: Any?,
    @SerializedName("expired") val expired: Boolean,
    @SerializedName("geo") val geo: Geo
)
