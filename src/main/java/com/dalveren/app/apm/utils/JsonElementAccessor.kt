/*
 * Returns the element as a JsonPrimitive; Gson throws IllegalStateException otherwise.
 */
package com.dalveren.app.apm.utils

import com.google.gson.JsonElement

object JsonElementAccessor : (JsonElement) -> Any? {
    override fun invoke(p1: JsonElement): Any? = p1.asJsonPrimitive
}
