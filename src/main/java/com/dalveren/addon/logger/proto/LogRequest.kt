/*
 * Gson model of a log request with an optional tag and a JSON payload, both null by default. The
 * private setters leave Gson's reflective field writes as the only shown way to fill them.
 */
package com.dalveren.addon.logger.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class LogRequest {
    @SerializedName("tag")
    var tag: String? = null
        private set
    @SerializedName("data")
    var data: JsonObject? = null
        private set

    override fun toString(): String {

        return "LogRequest(tag=$tag, data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogRequest) return false

        if (tag != other.tag) return false
        // JsonObject equality compares members, so two requests with equal payload contents match.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
