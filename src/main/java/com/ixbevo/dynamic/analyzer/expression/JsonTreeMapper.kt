/*
 * Copies a JSON tree into new objects and arrays, leaving the input untouched, while each
 * primitive leaf is replaced by whatever the analyze callback returns.
 */
package com.ixbevo.dynamic.analyzer.expression

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal object JsonTreeMapper {
    // Rebuilds objects and arrays, passing each primitive through analyze
    @JvmStatic
    fun mapJsonValues(element: JsonElement?, analyze: (JsonElement) -> JsonElement?): JsonElement? {
        return when {
            element is JsonObject -> {
                val newObject = JsonObject()
                for ((key, value) in element.entrySet()) {
                    // A null from analyze becomes JsonNull, so no key or array slot is lost; for
                    // example, {"a":["x"]} with "x" mapped to null gives {"a":[null]}.
                    newObject.add(key, mapJsonValues(value, analyze) ?: JsonNull.INSTANCE)
                }
                newObject
            }
            element is JsonArray -> {
                val newArray = JsonArray()
                for (item in element) {
                    newArray.add(mapJsonValues(item, analyze) ?: JsonNull.INSTANCE)
                }
                newArray
            }
            element is JsonPrimitive -> analyze(element)
            else -> element
        }
    }
}
