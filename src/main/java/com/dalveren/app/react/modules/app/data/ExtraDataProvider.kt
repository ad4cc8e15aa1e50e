package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.google.gson.JsonObject

/** "extraData": the app's install facts that the app info leaves out: channel, build type and name. */
class ExtraDataProvider : DataProvider {
    override fun isSupported(key: String) = key == "extraData"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("channel", AppManager.getChannel())
        addProperty("buildType", AppManager.getBuildType())
        addProperty("appName", AppManager.getAppName())
    }
}
