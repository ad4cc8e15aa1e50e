package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonParser

/** What the data bridge's providers read from a request's data. */
internal object BridgeData {
    /** A JSON array of names, or one name as plain text; empty for empty data. */
    fun names(data: String?): List<String> {
        if (data.isNullOrBlank()) {
            return emptyList()
        }
        return try {
            val element = JsonParser.parseString(data)
            if (element.isJsonArray) element.asJsonArray.map { it.asString } else listOf(element.asString)
        } catch (e: RuntimeException) {
            listOf(data)
        }
    }
}
