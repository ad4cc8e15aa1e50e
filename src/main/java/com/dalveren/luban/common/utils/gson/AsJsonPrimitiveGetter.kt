package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/** Returns this element as a [JsonPrimitive]. */
internal object AsJsonPrimitiveGetter : (JsonElement) -> JsonPrimitive {
    /**
     * getTypedValue checks IsJsonPrimitivePredicate first, so only primitives reach this.
     */
    override fun invoke(p1: JsonElement) = p1.asJsonPrimitive
}
