package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.application.proto.AppInfoRequest
import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.sdk.ShopeeSdk
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * "appInfo": the app's info in the application add-on's form (version, device id, environment,
 * country, language...), from the host's app info, with the custom web server a page has set.
 */
class AppInfoProvider : DataProvider {
    override fun isSupported(key: String) = key == "appInfo"

    override fun payload(data: String): JsonObject? {
        val app = ShopeeSdk.sdkModule?.applicationModule?.getApplicationInfo() ?: return null
        val builder = AppInfoRequest.Builder()
        builder.appVersion = app.versionName
        builder.appDeviceId = app.deviceId
        builder.appDeviceFingerprint = app.deviceFingerprint
        builder.appEnvironment = app.environment
        builder.appCountry = app.country
        builder.appLanguage = app.language
        builder.isDebug = app.debug
        builder.urlBase = app.baseUrl
        builder.customWebServer = CustomWebServerBridge.get()
        return Gson().toJsonTree(AppInfoRequest(builder)).asJsonObject
    }
}
