package com.dalveren.app.apm.utils

import com.google.gson.JsonPrimitive

/**
 * Stateless shared instance; returns the primitive as a boolean, with no type check first.
 */
object PrimitiveValueGetter: (JsonPrimitive) -> Boolean {
    override fun invoke(p1: JsonPrimitive): Boolean = p1.asBoolean
}
