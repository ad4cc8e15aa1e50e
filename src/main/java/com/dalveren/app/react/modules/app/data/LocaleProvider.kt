package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.google.gson.JsonObject
import java.util.Locale

/** "locale": the app's language ("th_TH" and its code "th") and the device's locale. */
class LocaleProvider : DataProvider {
    override fun isSupported(key: String) = key == "locale"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("language", AppManager.getLanguage())
        addProperty("languageCode", AppManager.getLanguageCode())
        addProperty("deviceLocale", Locale.getDefault().toLanguageTag())
    }
}
