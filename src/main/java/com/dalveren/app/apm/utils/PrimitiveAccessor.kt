package com.dalveren.app.apm.utils

import com.google.gson.JsonPrimitive

/**
 * Stateless shared instance that simply returns the primitive as a string.
 */
object PrimitiveAccessor : (JsonPrimitive) -> Any {
    override fun invoke(p1: JsonPrimitive): Any = p1.asString
}
