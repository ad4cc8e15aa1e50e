/*
 * Holds one optional trace string and serialises it as a one-key JSON object. Equality and hashing
 * depend only on trace.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

internal class TraceRequest(
        @SerializedName("trace") val trace: String?
) {
    override fun toString(): String {

        LinkedTreeMap<String, JsonElement>().apply {
            put("trace", if (trace == null) JsonNull.INSTANCE else JsonPrimitive(trace))
        }

        // addProperty stores a null trace as JsonNull, so the trace key stays present with a null
        // value instead of being dropped.
        return JsonObject().apply {
            addProperty("trace", trace)
        }.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraceRequest) return false

        if (trace != other.trace) return false

        return true
    }

    override fun hashCode(): Int {
        // A null trace hashes to 0, consistent with equals treating two null traces as equal.
        return trace?.hashCode() ?: 0
    }
}
