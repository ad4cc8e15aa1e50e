package com.dalveren.iv.utils

import android.content.Context
import org.json.JSONObject

/**
 * App facts sent with every data tracker upload, read from the package at [init]; [region] and
 * [urlConfig] are set by the host when it overrides the config's region or upload hosts.
 */
object TrackerConfig {
    @JvmField
    var appName: String = ""

    @JvmField
    var appVersion: String = ""

    @JvmField
    var region: String? = null

    @JvmField
    var urlConfig: JSONObject? = null

    /** Country code of [region] (upper case), the key of the model download domains. */
    val COUNTRY_KEY: String
        get() = region?.uppercase() ?: ""

    @JvmStatic
    fun init(context: Context) {
        appName = context.packageName
        appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
