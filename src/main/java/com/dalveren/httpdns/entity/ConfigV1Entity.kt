package com.dalveren.httpdns.entity

import com.google.gson.annotations.SerializedName

/**
 * The HttpDNS server config in its first form, as fetched from "configs" and kept locally:
 * whether it is on, the answer TTL (seconds), the domains it may resolve, the request timeout,
 * the least interval between config fetches (seconds), the resolve servers, how many resolve
 * requests may go out per minute, how long a downgraded host stays downgraded (seconds), and
 * when the config was saved (milliseconds).
 */
class ConfigV1Entity(
    @SerializedName("enable") var enable: Boolean = false,
    @SerializedName("ttl") var ttl: Long = 0,
    @SerializedName(value = "support_domains", alternate = ["supportDomains"])
    var supportDomains: List<String>? = null,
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
