package com.dalveren.app.util.datapoint.deviceinfo.p1

import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.google.gson.JsonObject
import me.lwn.library.globalcontext.GlobalContext

/**
 * The installed apps, whose JSON the trigger keeps as the last sent list.
 */
class IaDeviceInfo : DeviceInfoCollector2 {
    private val apps by lazy { installedApps(GlobalContext.getContext()) }

    /** The installed apps read when this info was made, as JSON. */
    val appListJson: String
        get() = apps.toString()

    override fun buildTrackerContent(): TrackerContent {
        val info = JsonObject()
        info.addProperty("count", apps.size())
        info.add("apps", apps)
        return TrackerContent(installedApp = info)
    }
}
