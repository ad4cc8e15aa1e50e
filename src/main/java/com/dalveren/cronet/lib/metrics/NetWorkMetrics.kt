/*
 * Holds one request's network metrics as a flat record that Gson writes as JSON under the keys
 * given by @SerializedName. Callers fill the public vars directly. The private flags are switched
 * on through the enable and mark methods, which only ever set them, and the is methods read them
 * back. Time points start at 0, while durations, status, port and redirect numbers start at -1, so
 * a value that was never filled can be told from a measured 0. Each record also owns a separate
 * uptime record, which is kept out of its JSON.
 */
package com.dalveren.cronet.lib.metrics

import com.google.gson.annotations.SerializedName

class NetWorkMetrics {
    /**
     * Prints only the two constant tags, so every record prints the same whatever its contents;
     * read the fields themselves to see what a record holds.
     */
    override fun toString(): String {
        return "NetWorkMetrics(eventType=$eventType, baseNetworkFramework=$baseNetworkFramework)"
    }

    /**
     * eventType and baseNetworkFramework are vals set from constants, so they never tell records
     * apart. Only the same instance compares equal, so a HashSet or map keeps every record.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Matches equals: based on instance identity, so distinct records hash independently.
     */
    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    /**
     * Sets the flag for good: no method in this class clears it, and these enable, mark and is
     * methods are the only way to reach the private flags apart from Gson reflection.
     */
    fun enableAbortMetrics() {
        abortMetrics = true
    }

    fun enableCancelRequest() {
        cancelRequest = true
    }

    fun enableUnSendRequest() {
        unSendRequest = true
    }

    fun enableRetry() {
        retryEnable = true
    }

    /**
     * httpdnsTag has no getter, so this mark shows only in the serialized JSON, where the value
     * changes from DEFAULT_STRING to MARK_HTTPDNS.
     */
    fun markHttpdnsTag() {
        httpdnsTag = MARK_HTTPDNS
    }

    /**
     * hasRetried is also a public var, so this getter and direct assignment read and write the
     * same field.
     */
    fun isHasRetried(): Boolean {
        return hasRetried
    }

    fun isRetryEnable(): Boolean {
        return retryEnable
    }

    fun isAbortMetrics(): Boolean {
        return abortMetrics
    }

    fun isCancelRequest(): Boolean {
        return cancelRequest
    }

    fun isUnSendRequest(): Boolean {
        return unSendRequest
    }

    /**
     * The DEFAULT_* values are the unfilled markers for the fields below. EVENT_TYPE_METRICS,
     * NETWORK_FRAMEWORK_BASE and NETWORK_FRAMEWORK feed the constant vals that every record
     * serializes.
     */
    companion object {
        const val MARK_HTTPDNS = "1"
        const val EVENT_TYPE_METRICS = 1018
        const val NETWORK_FRAMEWORK_BASE = "3"
        const val NETWORK_FRAMEWORK = "Cronet"
        const val DEFAULT_LONG = -1L
        const val DEFAULT_INT = -1
        const val DEFAULT_STRING = ""
        const val DEFAULT_BOOL = false
    }

    // ===================================document fields =================================================
    @SerializedName("connectStartTime")
    var connectStartTime: Long = 0

    @SerializedName("connectEndTime")
    var connectEndTime: Long = 0

    @SerializedName("secureConnectionStartTime")
    var secureConnectionStartTime: Long = 0

    @SerializedName("secureConnectionEndTime")
    var secureConnectionEndTime: Long = 0

    @SerializedName("requestStartTime")
    var requestStartTime: Long = 0

    @SerializedName("requestEndTime")
    var requestEndTime: Long = 0

    @SerializedName("responseStartTime")
    var responseStartTime: Long = 0

    @SerializedName("responseEndTime")
    var responseEndTime: Long = 0

    @SerializedName("callEndTime")
    var callEndTime: Long = 0

    @SerializedName("localCache")
    var localCache: Int = 0


    @SerializedName("secureConnection")
    var secureConnection: Int = 0

    @SerializedName("reusedConnection")
    var reusedConnection: Int = 0

    @SerializedName("receiveResult")
    var receiveResult: Int = 0

    @SerializedName("errorCode")
    var errorCode: Int = 0

    /**
     * Stays null until it is set. A default Gson instance leaves null fields out, so the key is
     * then missing from the JSON rather than written as an empty list.
     */
    @SerializedName("filterIps")
    var filterIps: List<String>? = null

    @SerializedName("hasRetried")
    var hasRetried: Boolean = DEFAULT_BOOL

    @SerializedName("abortMetrics")
    private var abortMetrics: Boolean = DEFAULT_BOOL

    @SerializedName("retryEnable")
    private var retryEnable: Boolean = DEFAULT_BOOL

    @SerializedName("numberOfPendingTasks")
    var numberOfPendingTasks: Long = 0

    @SerializedName("numberOfHostPendingTasks")
    var numberOfHostPendingTasks: Long = 0

    @SerializedName("numberOfStartedTasksDuringPending")
    var numberOfStartedTasksDuringPending: Long = 0

    @SerializedName("unSendRequest")
    private var unSendRequest = DEFAULT_BOOL

    @SerializedName("cancelRequest")
    private var cancelRequest: Boolean = DEFAULT_BOOL

    @SerializedName("taskBytesSent")
    var taskBytesSent: Long = 0

    @SerializedName("taskBytesReceived")
    var taskBytesReceived: Long = 0

    @SerializedName("taskTotalDataUsage")
    var taskTotalDataUsage: Long = 0

    @SerializedName("queueStartTime")
    var queueStartTime: Long = 0

    @SerializedName("fetchStartTime")
    var fetchStartTime: Long = 0

    @SerializedName("domainLookupStartTime")
    var domainLookupStartTime: Long = 0

    @SerializedName("domainLookupEndTime")
    var domainLookupEndTime: Long = 0

    /**
     * Private vals are still written by Gson, which reads fields directly, so every record carries
     * these same three constant values.
     */
    @SerializedName("eventType")
    private val eventType: Int = EVENT_TYPE_METRICS

    @SerializedName("baseNetworkFramework")
    private val baseNetworkFramework: String = NETWORK_FRAMEWORK_BASE

    @SerializedName("networkFramework")
    private val networkFramework: String = NETWORK_FRAMEWORK

    @SerializedName("requestURL")
    var requestURL: String = DEFAULT_STRING

    @SerializedName("resourceType")
    var resourceType: String = DEFAULT_STRING

    @SerializedName("remoteIP")
    var remoteIP: String = DEFAULT_STRING

    @SerializedName("remotePort")
    var remotePort: Int = DEFAULT_INT

    @SerializedName("errorMessage")
    var errorMessage: String = DEFAULT_STRING

    @SerializedName("networkProtocolName")
    var networkProtocolName: String = DEFAULT_STRING

    @SerializedName("statusCode")
    var statusCode: Int = DEFAULT_INT

    @SerializedName("appStatus")
    var appStatus: Int = DEFAULT_INT

    /**
     * Durations start at DEFAULT_LONG rather than 0, unlike the time points above, so -1 means the
     * duration was never computed.
     */
    @SerializedName("firstByteDuration")
    var firstByteDuration: Long = DEFAULT_LONG

    @SerializedName("taskTotalTime")
    var taskTotalTime: Long = DEFAULT_LONG

    @SerializedName("queueDuration")
    var queueDuration: Long = DEFAULT_LONG

    @SerializedName("domainLookupDuration")
    var domainLookupDuration: Long = DEFAULT_LONG

    @SerializedName("connectDuration")
    var connectDuration: Long = DEFAULT_LONG

    @SerializedName("secureConnectDuration")
    var secureConnectDuration: Long = DEFAULT_LONG

    @SerializedName("requestDuration")
    var requestDuration: Long = DEFAULT_LONG

    @SerializedName("responseDuration")
    var responseDuration: Long = DEFAULT_LONG

    @SerializedName("redirectCount")
    var redirectCount: Int = DEFAULT_INT

    /**
     * Unlike the other strings, this one starts at "0" rather than DEFAULT_STRING, so a record
     * that never had it set still sends "0".
     */
    @SerializedName("resolutionMode")
    var resolutionMode: String = "0"

    /**
     * Here the JSON key's casing differs from the property name, and the same holds for requestId
     * and tlsVersion. Renaming the property leaves the key alone, while editing the annotation
     * changes the key consumers receive.
     */
    @SerializedName("SourceId")
    var sourceId: String = DEFAULT_STRING

    @SerializedName("requestID")
    var requestId: String = DEFAULT_STRING

    /**
     * Keeps one value per header name, so putting a repeated name replaces the earlier value.
     */
    @SerializedName("responseHeader")
    var responseHeader: HashMap<String, String> = HashMap()

    @SerializedName("originalRequestHashCode")
    var originalRequestHashCode: Int = -1
    @SerializedName("method")
    var method: String = DEFAULT_STRING

    @SerializedName("TLSVersion")
    var tlsVersion: String = DEFAULT_STRING

    @SerializedName("cronetFlag")
    var cronetFlag: String = DEFAULT_STRING

    @Transient
    val networkUptimeMetrics: NetWorkUptimeMetrics = NetWorkUptimeMetrics()


    @SerializedName("cost64KB")
    var cost64KB: Long = DEFAULT_LONG

    @SerializedName("cost128KB")
    var cost128KB: Long = DEFAULT_LONG

    @SerializedName("localIP")
    var localIP: String = DEFAULT_STRING

    @SerializedName("localPort")
    var localPort: Int = DEFAULT_INT

    @SerializedName("enterInterceptor")
    var enterInterceptor: Long = DEFAULT_LONG

    @SerializedName("createdRequestTime")
    var createdRequestTime: Long = DEFAULT_LONG

    @SerializedName("httpdnsTag")
    private var httpdnsTag: String = DEFAULT_STRING

    // input extra info

    @SerializedName("extInfo")
    var extInfo: HashMap<Any, Any> = HashMap()

    @SerializedName("domain")
    var domain: String = DEFAULT_STRING

    @SerializedName("requestPath")
    var requestPath: String = DEFAULT_STRING

    @SerializedName("connectTime")
    var connectTime: Long = DEFAULT_LONG
}
