package com.ixbevo.basesdk.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** Gson helpers; parsing answers null for absent or malformed JSON. */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun toJsonString(value: Any?): String = toJson(value)
}
