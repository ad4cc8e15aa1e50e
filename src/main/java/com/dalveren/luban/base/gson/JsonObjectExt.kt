package com.dalveren.luban.base.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * Typed reads of a JsonObject's fields. A missing field, a JSON null or a value of another type
 * gives the default instead of throwing.
 */

private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

fun JsonObject.getBoolean(key: String, defaultValue: Boolean = false): Boolean =
    runCatching { value(key)?.asBoolean }.getOrNull() ?: defaultValue

fun JsonObject.getInt(key: String, defaultValue: Int = 0): Int =
    runCatching { value(key)?.asInt }.getOrNull() ?: defaultValue

fun JsonObject.getLong(key: String, defaultValue: Long = 0L): Long =
    runCatching { value(key)?.asLong }.getOrNull() ?: defaultValue
