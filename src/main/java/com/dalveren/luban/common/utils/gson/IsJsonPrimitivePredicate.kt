package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/** Returns true when this [JsonElement] is an instance of [JsonPrimitive], otherwise returns false. */
internal object IsJsonPrimitivePredicate : (JsonElement) -> Boolean {
    /**
     * JsonNull is not a JsonPrimitive, so JSON null values fail here.
     */
    override fun invoke(p1: JsonElement) = p1 is JsonPrimitive
}
