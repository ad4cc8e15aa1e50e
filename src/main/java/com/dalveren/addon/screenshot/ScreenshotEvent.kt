/*
 * Payload for a detected screenshot; every instance this constructor builds holds error 0 and
 * message Success.
 */
package com.dalveren.addon.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

class ScreenshotEvent : BaseResponse2() {

    @SerializedName("error")
    private val code = 0

    @SerializedName("message")
    private val message = "Success"

    /**
     * RNScreenshotModule sends this text, not JSON, as the data field of its event.
     */
    override fun toString(): String {
        return "ScreenshotEvent(" +
                "code=$code, " +
                "message=$message" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenshotEvent) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code
        // For the fixed fields this is 31 * 0 plus the hash of Success.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

}
