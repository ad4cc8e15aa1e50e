package com.dalveren.addon.common

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonHelper {
    /**
     * Payload used where a response must carry data but has none.
     */
    const val DEFAULT_DATA = "{}"

    @JvmField
    val gson: Gson = Gson()

    /**
     * Null for null or blank input and for input that is not valid JSON of that type.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }

    fun toJson(value: Any?): String = gson.toJson(value)
}
