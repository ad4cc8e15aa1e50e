package com.dalveren.httpdns.entity

/**
 * The HttpDNS server config: whether it is on, the answer TTL (seconds), the domains it may
 * resolve and those it must not, the request timeout, the least interval between config fetches
 * (seconds), when the config was last fetched (milliseconds), the resolve servers, how many
 * resolve requests may go out per minute and how long a downgraded host stays downgraded (seconds).
 */
class DnsConfigEntity(
    @JvmField val enable: Boolean,
    @JvmField val ttl: Long,
    @JvmField val supportDomains: List<String>?,
    @JvmField val notSupportDomains: List<String>?,
    @JvmField val timeout: Long,
    @JvmField val configFetchIntervalLimit: Long,
    @JvmField val lastUpdateTime: Long,
    @JvmField val serverIps: List<String>? = null,
    @JvmField val maxRequestTimes: Int = 0,
    @JvmField val degradePeriodSecond: Long = 0
) {
    override fun toString(): String =
        "DnsConfigEntity(enable=$enable, ttl=$ttl, supportDomains=$supportDomains, " +
            "notSupportDomains=$notSupportDomains, timeout=$timeout, " +
            "configFetchIntervalLimit=$configFetchIntervalLimit, lastUpdateTime=$lastUpdateTime, " +
            "serverIps=$serverIps, maxRequestTimes=$maxRequestTimes, degradePeriodSecond=$degradePeriodSecond)"
}
