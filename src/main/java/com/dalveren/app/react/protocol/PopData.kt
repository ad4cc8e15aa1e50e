package com.dalveren.app.react.protocol

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * What a page hands back when it is popped ("popData" of the result): data is the page's own
 * answer, itself JSON text that the opener parses into its type.
 */
data class PopData(val data: String? = null) {
    /** [data] read as a JSON object; null when there is none or it is not an object. */
    fun getDataAsJson(): JsonObject? {
        val text = data ?: return null
        return try {
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: JsonParseException) {
            null
        }
    }
}
