package com.dalveren.app.util.datapoint.deviceinfo.p1

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The apps installed on the device, as a JSON array of objects with the package name, whether it
 * is a system app, and its first install and last update times (epoch milliseconds), sorted by
 * package name.
 */
internal fun installedApps(context: Context): JsonArray {
    val apps = JsonArray()
    val packages = try {
        context.packageManager.getInstalledPackages(0)
    } catch (e: RuntimeException) {
        emptyList()
    }
    for (info in packages.sortedBy { it.packageName }) {
        val app = JsonObject()
        app.addProperty("package_name", info.packageName)
        val flags = info.applicationInfo?.flags ?: 0
        app.addProperty("is_system", flags and ApplicationInfo.FLAG_SYSTEM != 0)
        app.addProperty("first_install_time", info.firstInstallTime)
        app.addProperty("last_update_time", info.lastUpdateTime)
        apps.add(app)
    }
    return apps
}
