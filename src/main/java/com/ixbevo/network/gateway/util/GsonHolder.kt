package com.ixbevo.network.gateway.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

/**
 * The one Gson instance shared by the gateway and its users.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()

    @JvmField
    val GSON: Gson = gson

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun getDefaultGson(): Gson = gson

    @JvmStatic
    fun getGlobalGson(): Gson = gson

    /** Parses [json] into [clazz]; null for null or blank input. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return gson.fromJson(json, clazz)
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return gson.fromJson<T>(json, type)
    }

    @JvmStatic
    fun toJsonElement(value: Any?): JsonElement = if (value == null) JsonNull.INSTANCE else gson.toJsonTree(value)

    fun toJsonTree(value: Any?): JsonElement = toJsonElement(value)

    fun toJsonValue(value: Any?): JsonElement = toJsonElement(value)
}
