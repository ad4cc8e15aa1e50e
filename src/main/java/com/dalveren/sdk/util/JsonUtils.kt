package com.dalveren.sdk.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** The SDK's shared Gson and its lenient helpers: bad or empty JSON reads as null. */
object JsonUtils {

    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** Reads [json] as [type] (a generic type, e.g. from a TypeToken). */
    @JvmStatic
    fun parseJson(json: String?, type: Type): Any? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<Any>(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun toJsonElement(obj: Any?): JsonElement = gson.toJsonTree(obj)
}
