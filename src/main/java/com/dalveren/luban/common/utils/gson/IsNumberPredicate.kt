package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

/** Returns true when this [JsonPrimitive] holds a number, otherwise returns false. */
internal object IsNumberPredicate : (JsonPrimitive) -> Boolean {
    /**
     * Uses a runtime `is Number` check, so every Number subclass counts.
     */
    override fun invoke(p1: JsonPrimitive) = p1.isNumber
}
