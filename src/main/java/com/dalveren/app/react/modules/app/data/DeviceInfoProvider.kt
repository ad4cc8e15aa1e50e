package com.dalveren.app.react.modules.app.data

import android.os.Build
import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.google.gson.JsonObject

/** "deviceInfo": the device's make, model, system version and the app's device id. */
class DeviceInfoProvider : DataProvider {
    override fun isSupported(key: String) = key == "deviceInfo"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("brand", Build.BRAND)
        addProperty("manufacturer", Build.MANUFACTURER)
        addProperty("model", Build.MODEL)
        addProperty("osVersion", Build.VERSION.RELEASE)
        addProperty("sdkVersion", Build.VERSION.SDK_INT)
        addProperty("deviceId", AppManager.getDeviceId())
    }
}
