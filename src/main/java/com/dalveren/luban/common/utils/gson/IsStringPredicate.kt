package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

/** Returns true when this [JsonPrimitive] holds a string, otherwise returns false. */
internal object IsStringPredicate : (JsonPrimitive) -> Boolean {
    /**
     * Pairs with AsStringGetter so getTypedValue returns strings only after this check.
     */
    override fun invoke(p1: JsonPrimitive) = p1.isString
}
