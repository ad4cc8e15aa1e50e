package com.dalveren.luban.common.utils.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

/**
 * GSON instances that skip transient and static fields, and a JSON conversion that never throws.
 */
object SafeGson {

    /** Default GSON to create JSON string/object from Java object. */
    val defaultGson: Gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).create()

    /** Strict GSON to create JSON string from Java object. */
    val strictGson: Gson = GsonBuilder()
        // turns HTML escaping off before the exclusions are set
        .disableHtmlEscaping()
        .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
        .create()

    /**
     * Any exception or error thrown while serializing is swallowed and yields an empty string, so
     * callers cannot tell a failure from an empty result.
     */
    fun toJsonSafe(src: Any?) =
        kotlin.runCatching { defaultGson.toJson(src) }
            .getOrDefault("")
}
