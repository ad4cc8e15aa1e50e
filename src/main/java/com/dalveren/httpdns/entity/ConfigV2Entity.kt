package com.dalveren.httpdns.entity

import com.google.gson.annotations.SerializedName

/**
 * The HttpDNS server config in its second form: a success flag and, under data.dnsHttpdns, the
 * same settings as the first form plus the domains it must not resolve.
 */
class ConfigV2Entity(
    @SerializedName(value = "success", alternate = ["isSuccess"])
    var isSuccess: Boolean = false,
    @SerializedName("data")
    var data: Data? = null
) {
    class Data(
        @SerializedName(value = "dns_httpdns", alternate = ["dnsHttpdns"])
        var dnsHttpdns: DnsHttpdns? = null
    )

    class DnsHttpdns(
        @SerializedName("enable") var enable: Boolean = false,
        @SerializedName("ttl") var ttl: Long = 0,
        @SerializedName(value = "support_domains", alternate = ["supportDomains"])
        var supportDomains: List<String>? = null,
        @SerializedName(value = "not_support_domains", alternate = ["notSupportDomains"])
        var notSupportDomains: List<String>? = null,
        @SerializedName("timeout") var timeout: Long = 0,
        @SerializedName(value = "config_fetch_interval_limit", alternate = ["configFetchIntervalLimit"])
        var configFetchIntervalLimit: Long = 0,
        @SerializedName(value = "server_ips", alternate = ["serverIps"])
        var serverIps: List<String>? = null,
        @SerializedName(value = "max_request_times", alternate = ["maxRequestTimes"])
        var maxRequestTimes: Int = 0,
        @SerializedName(value = "degrade_period_second", alternate = ["degradePeriodSecond"])
        var degradePeriodSecond: Long = 0,
        @SerializedName(value = "last_update_time", alternate = ["lastUpdateTime"])
        var lastUpdateTime: Long = 0
    )
}
