package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

/**
 * Returns the string value of this [JsonPrimitive].
 */
internal object AsStringGetter : (JsonPrimitive) -> String {
    /**
     * Does no type check itself; getTypedValue validates before calling it.
     */
    override fun invoke(p1: JsonPrimitive) = p1.asString
}
