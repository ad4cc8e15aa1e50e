package com.dalveren.react.sdk.util

import com.google.gson.Gson

/**
 * The Gson that React bridge modules read their JSON request params with.
 */
object JsonParser {
    @JvmField
    val gson: Gson = Gson()

    /**
     * A null string gives null; malformed JSON throws, for the caller to report.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
