package com.dalveren.shopeetracker.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object GsonUtils {
    @JvmField
    val gson: Gson = Gson()

    private val prettyGson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    @JvmStatic
    fun toJson(obj: Any?, pretty: Boolean): String = (if (pretty) prettyGson else gson).toJson(obj)

    /** Parses [json] into a tree; text that is not JSON throws JsonSyntaxException. */
    @JvmStatic
    fun fromString(json: String): JsonElement = JsonParser().parse(json)
}
