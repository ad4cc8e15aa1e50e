package com.dalveren.luban.common.utils.gson

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Parses the given [content] to a [JsonObject]. */
fun Gson.parseJsonObject(content: String): JsonObject = JsonParser.parseString(content).asJsonObject
