package com.dalveren.luban.base.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Field reads for Java and Kotlin callers alike. A null object, a missing field, a JSON null, a
 * value of another type or text that is no JSON object gives the default instead of throwing.
 */
object JsonFieldReader {

    private fun JsonObject?.value(key: String): JsonElement? = this?.get(key)?.takeUnless { it.isJsonNull }

    @JvmStatic
    @JvmOverloads
    fun getInt(json: JsonObject?, key: String, defaultValue: Int = 0): Int =
        runCatching { json.value(key)?.asInt }.getOrNull() ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getString(json: JsonObject?, key: String, defaultValue: String = ""): String =
        runCatching { json.value(key)?.asString }.getOrNull() ?: defaultValue

    /** Reads [key] from JSON text; "" when the text or the field is absent. */
    @JvmStatic
    fun getStringFromJson(json: String?, key: String): String {
        val obj = runCatching { JsonParser.parseString(json ?: "").asJsonObject }.getOrNull()
        return getString(obj, key)
    }
}
