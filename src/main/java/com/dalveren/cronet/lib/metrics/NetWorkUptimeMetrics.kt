/*
 * Holds a request's timeline points and main durations under the same Gson keys as the matching
 * NetWorkMetrics fields. Each NetWorkMetrics owns one as a transient field, so these values reach
 * JSON only when this object is serialized directly.
 */
package com.dalveren.cronet.lib.metrics

import com.google.gson.annotations.SerializedName

class NetWorkUptimeMetrics {
    @SerializedName(value = "queueStartTime")
    var queueStartTime: Long = 0
    @SerializedName(value = "fetchStartTime")
    var fetchStartTime: Long = 0

    @SerializedName(value = "domainLookupStartTime")
    var domainLookupStartTime: Long = 0

    @SerializedName(value = "domainLookupEndTime")
    var domainLookupEndTime: Long = 0

    @SerializedName(value = "connectStartTime")
    var connectStartTime: Long = 0

    @SerializedName(value = "connectEndTime")
    var connectEndTime: Long = 0

    @SerializedName(value = "secureConnectionStartTime")
    var secureConnectionStartTime: Long = 0

    @SerializedName(value = "secureConnectionEndTime")
    var secureConnectionEndTime: Long = 0

    @SerializedName(value = "requestStartTime")
    var requestStartTime: Long = 0

    @SerializedName(value = "requestEndTime")
    var requestEndTime: Long = 0

    @SerializedName(value = "responseStartTime")
    var responseStartTime: Long = 0

    @SerializedName(value = "responseEndTime")
    var responseEndTime: Long = 0

    @SerializedName(value = "callEndTime")
    var callEndTime: Long = 0

    /**
     * A private val fixed to NetWorkMetrics.NETWORK_FRAMEWORK that Gson still writes. It is the
     * only field that toString, equals and hashCode look at.
     */
    @SerializedName("networkFramework")
    private val networkFramework: String = NetWorkMetrics.NETWORK_FRAMEWORK

    override fun toString(): String {
        return "NetWorkUptimeMetrics(networkFramework=$networkFramework)"
    }

    @SerializedName("queueDuration")
    var queueDuration: Long = NetWorkMetrics.DEFAULT_LONG

    @SerializedName("domainLookupDuration")
    var domainLookupDuration: Long = NetWorkMetrics.DEFAULT_LONG

    @SerializedName("connectDuration")
    var connectDuration: Long = NetWorkMetrics.DEFAULT_LONG

    @SerializedName("secureConnectDuration")
    var secureConnectDuration: Long = NetWorkMetrics.DEFAULT_LONG

    @SerializedName("firstByteDuration")
    var firstByteDuration: Long = NetWorkMetrics.DEFAULT_LONG

    @SerializedName("taskTotalTime")
    var taskTotalTime: Long = NetWorkMetrics.DEFAULT_LONG

    /**
     * Because networkFramework is always the same constant, any two instances are equal whatever
     * their timings, so a set keeps at most one of them; compare fields directly to tell instances
     * apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetWorkUptimeMetrics) return false

        if (networkFramework != other.networkFramework) return false

        return true
    }

    /**
     * Returns the same hash for every instance, which is consistent with equals.
     */
    override fun hashCode(): Int {
        return networkFramework.hashCode()
    }
}
