/*
 * Builds a JSON object with message and data keys from a log message whose data may be absent, a
 * JsonObject or a String. toString prefers that object and falls back to Gson serialising the
 * whole instance for any other data type. Equality and hashing use both fields.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonHelper

internal class LogMessage(
        @SerializedName("message") val message: String,
        @SerializedName("data") private val data: Any?
) {
    /**
     * Returns null for any other data type, which toString treats as its signal to fall back. For
     * example, Int data gives null, while data "x" gives message plus a string data property.
     */
    fun toJsonObject(): JsonObject? = when (data) {
        null -> JsonObject().apply {
            addProperty("message", message) }
        is JsonObject -> JsonObject().apply {
            addProperty("message", message)
            add("data", data)
        }
        is String -> JsonObject().apply {
            addProperty("message", message)
            addProperty("data", data)
        }
        else -> null
    }

    override fun toString(): String {
        return if (toJsonObject() != null) {
            // toJsonObject runs a second time here, building a fresh object rather than reusing
            // the one checked above.
            toJsonObject().toString()
        } else {
            JsonHelper.gson.toJson(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogMessage) return false

        if (message != other.message) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        // Uses the usual 31-multiplier combination, with null data counting as 0. This matches
        // equals, which treats two null data values as equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
