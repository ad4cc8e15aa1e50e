/*
 * Lets JavaScript change the app's language through a React Native module named GALanguage.
 * updateLanguage parses a JSON request, checks that a language tag is present and that a
 * LanguageConfiguration service can be found, then accepts only tags listed in its table. For an
 * accepted tag, it stores the tag, tells each registered listener and resolves with the tag. Every
 * failure resolves rather than rejects, with error code 1 and a message.
 */
package com.dalveren.app.react.modules.app.appmanager

import com.beeasy.renreren.R
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.react.modules.app.appmanager.model.LanguageResult
import com.dalveren.app.react.modules.app.appmanager.model.UpdateLanguageRequest
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.JsonSerializer
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration

@ReactModule(name = ReactLanguageModule.MODULE_NAME)
class ReactLanguageModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
    companion object {
        const val MODULE_NAME = "GALanguage"
        private const val TAG = "ReactLanguageModule"
        private const val RESULT_SUCCESS = 0
        private const val RESULT_FAILED = 1
        private const val RESULT_CANCEL = 2
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun updateLanguage(rootTag: Int, params: String, promise: Promise) {
        SpLoggerHelper.log(
            "$TAG - updateLanguage call rootTag = $rootTag, params = $params"
        )

        // Malformed JSON is caught here, so it resolves an error result instead of letting the
        // exception escape the method.
        val result = try {
            JsonHelper.gson.fromJson(params, UpdateLanguageRequest::class.java)
        } catch (e: Exception) {
            val result =
                BridgeResult2.error(RESULT_FAILED, "UpdateLanguageRequest is invalid.")
            promise.resolve(JsonSerializer.gson.toJson(result))
            return
        }
        val language = result.language
        // A tag made only of spaces, such as "  ", is rejected just like a missing one.
        if (language == null || language.isBlank()) {
            val result =
                BridgeResult2.error(RESULT_FAILED, "UpdateLanguageRequest is invalid.")
            promise.resolve(JsonSerializer.gson.toJson(result))
            return
        }
        val languageConfig = ServiceRouter.get(
            LanguageConfiguration::class.java
        )
        // This branch covers a router lookup that finds no language configuration.
        if (languageConfig == null) {
            val result = BridgeResult2.error(RESULT_FAILED, "language configuration is null.")
            promise.resolve(JsonSerializer.gson.toJson(result))
            return
        }
        // The resource ids act only as a list of allowed tags: a listed tag gives a non-zero id
        // and anything else gives 0. Matching is exact and case-sensitive, so "EN" or "zh-hans"
        // fall through to else.
        val name = when (language) {
            "hi" -> R.string.label_hindi
            "zh-Hans" -> R.string.label_simplified_chinese
            "zh-Hant" -> R.string.label_traditional_chinese
            "en" -> R.string.label_english
            "fa" -> R.string.label_iran
            "fr" -> R.string.label_french
            "id" -> R.string.label_bahasa_indonesia
            "my" -> R.string.label_myanmar
            "pl" -> R.string.label_polish
            "th" -> R.string.label_thai
            "vi" -> R.string.label_vietnamese
            "es-AR" -> R.string.label_spanish_argentina
            "es-CL" -> R.string.label_spanish_chile
            "es-CO" -> R.string.label_spanish_colombia
            "es-ES" -> R.string.label_spanish_spain
            "es-MX" -> R.string.label_mexico
            "pt-BR" -> R.string.label_portuguese_brazil
            "ms-my" -> R.string.label_malay
            else -> 0
        }
        if (name != 0) {
            // The store is written before the listeners run, so a listener that reads the store
            // already sees the new tag.
            languageConfig.languageStore().language = language
            languageConfig.listenerHolder().listeners.forEach {
                it.onLanguageChanged(language)
            }
            // On success, the accepted tag is sent back to JavaScript inside a LanguageResult.
            val result = BridgeResult2.success(LanguageResult(language))
            promise.resolve(JsonSerializer.gson.toJson(result))
        } else {
            val result = BridgeResult2.error(RESULT_FAILED, "language $language is not support!")
            promise.resolve(JsonSerializer.gson.toJson(result))
            return
        }
    }
}
