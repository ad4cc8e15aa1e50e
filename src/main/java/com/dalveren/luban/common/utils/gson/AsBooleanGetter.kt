package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

/** Returns the boolean value of this [JsonPrimitive]. */
internal object AsBooleanGetter : (JsonPrimitive) -> Boolean {
    /**
     * Meant as a valueGetter; getTypedValue runs its validator before calling it.
     */
    override fun invoke(p1: JsonPrimitive) = p1.asBoolean
}
