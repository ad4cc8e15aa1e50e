package com.dalveren.shopeetracker.deviceInfo

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.model.UserActionV3
import com.dalveren.shopeetracker.utils.GsonUtils
import me.lwn.library.globalcontext.GlobalContext

/** Device values stamped on records. */
object DeviceInfoManager {
    private const val PREFS = "shopee_tracker_device"
    private const val KEY_TRACKED = "tracked_finger_print"

    @JvmStatic
    val androidVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    val brand: String
        get() = Build.BRAND ?: ""

    @JvmStatic
    val model: String
        get() = Build.MODEL ?: ""

    /** The app's device fingerprint when the tracker config gives one, else the Android id; "" when neither is known. */
    @JvmStatic
    val fingerPrint: String
        get() {
            val fromConfig = if (ShopeeTracker.isInitialized()) ShopeeTracker.getInstance().configInstance?.fingerPrint else null
            if (!fromConfig.isNullOrEmpty()) return fromConfig
            return try {
                Settings.Secure.getString(GlobalContext.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * Logs a device record the first time a fingerprint is seen on this install, and again each
     * time it changes.
     */
    fun trackDeviceTokenIfNeed() {
        val fp = fingerPrint
        if (fp.isEmpty()) return
        val prefs = GlobalContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getString(KEY_TRACKED, null) == fp) return
        val data = mapOf(
            "operation" to "device_token",
            "finger_print" to fp,
            "brand" to brand,
            "model" to model,
            "os_version" to androidVersion
        )
        UserActionV3.create(GsonUtils.toJson(data, false)).log()
        prefs.edit().putString(KEY_TRACKED, fp).apply()
    }
}
