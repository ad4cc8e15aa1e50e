/*
 * Parses JSON into a requested type with one shared Gson instance that registers ObjectTypeAdapter
 * for its map type token; any exception thrown while parsing becomes a null result.
 */
package com.dalveren.addon.bitracker.impl.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonHelper {
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(object :
                    TypeToken<Map<String?, Any?>?>() {}.type, ObjectTypeAdapter())
            .create()

    fun <T> fromJson(str: String?, type: Type?): T? {
        return try {
            gson.fromJson<T>(str, type)
        } catch (e: Exception) {
            null
        }
    }
}
