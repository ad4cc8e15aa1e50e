/*
 * Builds an analytics event for Gson serialization, with fixed type and result fields and a
 * free-form extra map filled by chainable calls.
 */
package com.ixbevo.basesdk.model

import com.google.gson.annotations.SerializedName

class AnalyticsEvent(
    @SerializedName("code")
    private val code: Int,
    @SerializedName("msg")
    private val msg: String,
    identity: String,
    @SerializedName("biz_error_code")
    private val bizErrorCode: Int,
    @SerializedName("biz_error_msg")
    private val bizErrorMsg: String
) {

    @SerializedName("eventType")
    val eventType: Int = 301

    @SerializedName("result")
    private val result: Int = 0

    /**
     * For identity "remote", this gives "android-sppsdk-remote".
     */
    @SerializedName("identify")
    private val identify: String = "android-sppsdk-$identity"

    @SerializedName("extra")
    private var extra: MutableMap<String, Any> = mutableMapOf()

    fun withPath(value: Any): AnalyticsEvent {
        extra["path"] = value
        return this
    }

    /**
     * Keys already in extra, including "path", are overwritten by the map's values.
     */
    fun withExtra(map: Map<String, Any>): AnalyticsEvent {
        extra.putAll(map)
        return this
    }
}
