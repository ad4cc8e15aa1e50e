package com.dalveren.app.util.datapoint.deviceinfo.p1

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.google.gson.JsonObject
import me.lwn.library.globalcontext.GlobalContext
import java.util.TimeZone

/**
 * High-frequency device info: the state that changes from minute to minute (battery, network,
 * free memory and storage, time since boot, time zone).
 */
class DeviceInfoCollector : DeviceInfoCollector2 {

    override fun buildTrackerContent(): TrackerContent {
        val context = GlobalContext.getContext()
        val info = JsonObject()
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (battery != null) {
            val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Percent of a full charge; -1 when the battery doesn't say.
            info.addProperty("battery_level", if (level >= 0 && scale > 0) level * 100 / scale else -1)
            info.addProperty("is_charging", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
        }
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        val network = connectivity?.activeNetworkInfo
        info.addProperty("network_type", if (network != null && network.isConnected) network.typeName else "none")
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            val memory = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memory)
            info.addProperty("free_memory", memory.availMem)
        }
        info.addProperty("free_storage", StatFs(Environment.getDataDirectory().path).availableBytes)
        info.addProperty("elapsed_since_boot", SystemClock.elapsedRealtime())
        info.addProperty("time_zone", TimeZone.getDefault().id)
        return TrackerContent(highFrequency = info)
    }
}
