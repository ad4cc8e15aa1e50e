/*
 * Turns a JSON value into display text for the current app language. A primitive comes back as its
 * own string, and an object holding a lang_to_transify map yields the entry for the language read
 * from the lazily resolved language store.
 */
package com.dalveren.app.dynamic.wrapper

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.ixbevo.dynamic.wrapper.JsonHelper

class TransifyLanguageWrapper : JsonHelper {
    private val langKey = "lang_to_transify"
    /**
     * Resolved once on first use and then reused. The !! throws if no LanguageConfiguration is
     * registered.
     */
    private val configLazy by lazy {
        ServiceRouter.getService(LanguageConfiguration::class.java)!!.languageStore()
    }

    override fun toJsonString(data: JsonElement?): String? {
        if (data == null) return null
        if (data is JsonPrimitive) {
            return data.asString
        }
        val language = configLazy.language
        // Only objects that have the lang key are looked into. Gson's asJsonObject throws if that
        // key holds a non-object, and get(language) gives null when the map lacks that language.
        val langJsonElement: JsonElement? = if (data is JsonObject && data.asJsonObject.has(langKey)) {
            data.asJsonObject.get(langKey).asJsonObject.get(language)
        } else {
            null
        }
        // A missing language entry or a non-object input gives an empty string; null is returned
        // only for a null input.
        return langJsonElement?.asString ?: ""
    }

    override fun getName() = configLazy.language.orEmpty()
    override fun isValid(data: JsonElement?) = data != null && data is JsonObject && data.asJsonObject.has(langKey)
}
