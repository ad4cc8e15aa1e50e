package com.dalveren.app.util.datapoint.deviceinfo.p1

import android.content.Context
import android.provider.Settings
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.google.gson.JsonObject
import me.lwn.library.globalcontext.GlobalContext
import java.util.Locale

/**
 * Middle-frequency device info: the settings a user changes now and then (language, font size,
 * developer options, debugging) and the installed apps, whose JSON the trigger keeps as the last
 * sent list.
 */
class MfDeviceInfo : DeviceInfoCollector2 {
    private val context: Context = GlobalContext.getContext()

    /** The installed apps read when this info was made, as JSON. */
    val appListJson: String by lazy { installedApps(context).toString() }

    override fun buildTrackerContent(): TrackerContent {
        val resolver = context.contentResolver
        val info = JsonObject()
        info.addProperty("language", Locale.getDefault().toLanguageTag())
        info.addProperty("font_scale", context.resources.configuration.fontScale)
        info.addProperty("developer_options", Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1)
        info.addProperty("adb_enabled", Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1)
        info.addProperty("apps", appListJson)
        return TrackerContent(middleFrequency = info)
    }
}
