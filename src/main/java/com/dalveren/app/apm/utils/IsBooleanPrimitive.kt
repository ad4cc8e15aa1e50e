package com.dalveren.app.apm.utils

import com.google.gson.JsonPrimitive

/**
 * Function object, so this check can be passed wherever a (JsonPrimitive) -> Boolean is expected.
 */
object IsBooleanPrimitive : (JsonPrimitive) -> Boolean {
    /**
     * True only when the primitive holds a Boolean; any other value gives false.
     */
    override fun invoke(p1: JsonPrimitive): Boolean = p1.isBoolean
}
