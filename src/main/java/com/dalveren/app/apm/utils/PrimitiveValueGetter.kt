package com.dalveren.app.apm.utils

import com.google.gson.JsonPrimitive

/**
 * Stateless shared instance; returns the primitive as a boolean, with no type check first.
 */
object PrimitiveValueGetter: (JsonPrimitive) -> Any {
    override fun invoke(p1: JsonPrimitive): Any = p1.asBoolean
}
