package com.dalveren.app.apm.utils

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/**
 * True only when the element is an instance of JsonPrimitive.
 */
object IsJsonPrimitive : (JsonElement) -> Boolean {
    override fun invoke(p1: JsonElement): Boolean = p1 is JsonPrimitive
}
