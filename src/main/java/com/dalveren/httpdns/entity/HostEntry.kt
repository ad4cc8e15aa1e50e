package com.dalveren.httpdns.entity

/**
 * The resolver's state for one host: whether a request for it is in flight (requestStatus 1) or
 * not (0), how often resolving it failed in a row, whether it is downgraded (and since when, in
 * milliseconds), and the last answer.
 */
class HostEntry(@Volatile var requestStatus: Int) {
    @Volatile
    var retryTimes: Int = 0

    @Volatile
    var downgraded: Boolean = false

    @Volatile
    var downgradeTime: Long = 0

    @Volatile
    var dnsResponse: DnsResponse? = null
}
