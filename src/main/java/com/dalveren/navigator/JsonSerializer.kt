package com.dalveren.navigator

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * The Gson used for results handed to React Native and web pages.
 */
object JsonSerializer {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The page data when none was handed over: an empty JSON object. */
    @JvmField
    val defaultData: String = "{}"

    /**
     * Turns results into React Native maps, with the same keys as their JSON form.
     */
    object ResultMapper {
        /** Reads route data as an instance of [type]; null when there is no data. */
        @JvmStatic
        fun <T> map(data: JsonElement?, type: Class<T>): T? = data?.let { gson.fromJson(it, type) }

        /** As [map], for a generic type such as a TypeToken's. */
        @JvmStatic
        fun mapType(data: JsonElement?, type: Type): Any? = data?.let { gson.fromJson<Any>(it, type) }

        @JvmStatic
        fun toWritableMap(value: Any?): WritableMap {
            val tree = gson.toJsonTree(value)
            return if (tree.isJsonObject) toMap(tree.asJsonObject) else JavaOnlyMap()
        }

        private fun toMap(json: JsonObject): JavaOnlyMap {
            val map = JavaOnlyMap()
            for ((key, element) in json.entrySet()) {
                when {
                    element.isJsonNull -> map.putNull(key)
                    element.isJsonObject -> map.putMap(key, toMap(element.asJsonObject))
                    element.isJsonArray -> map.putArray(key, toArray(element.asJsonArray))
                    else -> putPrimitive(element, { map.putBoolean(key, it) }, { map.putDouble(key, it) }, { map.putString(key, it) })
                }
            }
            return map
        }

        private fun toArray(json: JsonArray): JavaOnlyArray {
            val array = JavaOnlyArray()
            for (element in json) {
                when {
                    element.isJsonNull -> array.pushNull()
                    element.isJsonObject -> array.pushMap(toMap(element.asJsonObject))
                    element.isJsonArray -> array.pushArray(toArray(element.asJsonArray))
                    else -> putPrimitive(element, { array.pushBoolean(it) }, { array.pushDouble(it) }, { array.pushString(it) })
                }
            }
            return array
        }

        private inline fun putPrimitive(
            element: JsonElement,
            bool: (Boolean) -> Unit,
            number: (Double) -> Unit,
            string: (String) -> Unit
        ) {
            val primitive = element.asJsonPrimitive
            when {
                primitive.isBoolean -> bool(primitive.asBoolean)
                primitive.isNumber -> number(primitive.asDouble)
                else -> string(primitive.asString)
            }
        }
    }
}
