package com.dalveren.app.util.datapoint.deviceinfo.p1

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.google.gson.JsonObject
import me.lwn.library.globalcontext.GlobalContext

/**
 * Low-frequency device info: the hardware and system, which rarely change, and the installed apps,
 * whose JSON the trigger keeps as the last sent list.
 */
class LfDeviceInfo : DeviceInfoCollector2 {
    private val context: Context = GlobalContext.getContext()

    /** The installed apps read when this info was made, as JSON. */
    val appListJson: String by lazy { installedApps(context).toString() }

    override fun buildTrackerContent(): TrackerContent {
        val info = JsonObject()
        info.addProperty("brand", Build.BRAND)
        info.addProperty("manufacturer", Build.MANUFACTURER)
        info.addProperty("model", Build.MODEL)
        info.addProperty("os_version", Build.VERSION.RELEASE)
        info.addProperty("sdk_int", Build.VERSION.SDK_INT)
        info.addProperty("abis", Build.SUPPORTED_ABIS.joinToString(","))
        val metrics = context.resources.displayMetrics
        info.addProperty("screen_width", metrics.widthPixels)
        info.addProperty("screen_height", metrics.heightPixels)
        info.addProperty("screen_density", metrics.densityDpi)
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            val memory = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memory)
            info.addProperty("total_memory", memory.totalMem)
        }
        info.addProperty("total_storage", StatFs(Environment.getDataDirectory().path).totalBytes)
        info.addProperty("apps", appListJson)
        return TrackerContent(lowFrequency = info)
    }
}
