/*
 * Builds one device identifier string and keeps it in memory and in private shared preferences so
 * that later calls reuse it. Each call checks the in-memory value first, then the stored value,
 * and only then builds a new one. A new value joins the telephony device id, the Android ID and
 * the build serial with underscores, leaving out any empty part. A part that cannot be read stays
 * empty.
 */
package com.dalveren.luban.trackerinternal.base.deviceinfo

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalveren.luban.trackerinternal.TrackerSdk

internal object DeviceFingerprint {
    private const val SP_NAME = "ShopeeTracker_DeviceInfoManager"
    private const val KEY_FINGER_PRINT = "ShopeeTracker_fingerPrint"
    /**
     * Preferences are opened on first use, so TrackerSdk.getInstance().appContext must be ready
     * before the first getFingerPrint call.
     */
    private val prefsLazy = lazy { TrackerSdk.getInstance().appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    /**
     * Empty means not yet computed. A build that yields an empty string is stored as empty, so
     * that device rebuilds on every call.
     */
    private var cachedFingerPrint: String = ""

    private val manufacturerLazy = lazy { Build.MANUFACTURER }
    private val modelLazy = lazy { Build.MODEL }

    fun getFingerPrint(): String {
        // return the value already computed in this process
        if (cachedFingerPrint.isNotEmpty()) {
            return cachedFingerPrint
        }

        // A non-empty stored value always wins over rebuilding, so the identifier stays the same
        // across process restarts.
        prefsLazy.value.getString(KEY_FINGER_PRINT, "")?.apply {
            if (isNotEmpty()) {
                cachedFingerPrint = this
                return@getFingerPrint this
            }
        }

        var imei = ""
        try {
            // The safe cast and the elvis give an empty string when the service is absent or the
            // id is null. Thrown errors are caught below.
            imei = (TrackerSdk.getInstance().appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId ?: ""
        } catch (e: Exception) {
            // device id is unavailable, keep it empty
        }

        val androidId = Settings.Secure.getString(
            TrackerSdk.getInstance().appContext.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
        if (androidId.isNotEmpty()) {
            // Example: device id "A" and Android ID "B" give "A_B". With no device id the result
            // is just "B".
            imei = if (imei.isEmpty()) {
                androidId
            } else {
                "${imei}_$androidId"
            }
        }

        var serial = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // From API 26 the serial comes from Build.getSerial(), which can throw without
                // permission and then leaves the serial empty.
                serial = Build.getSerial()
            } catch (e: Exception) {
                // serial is unavailable, keep it empty
            }
        } else {
            serial = Build.SERIAL
        }
        if (serial.isNotEmpty()) {
            // Example: "A_B" with serial "C" becomes "A_B_C".
            imei = if (imei.isEmpty()) {
                serial
            } else {
                "${imei}_$serial"
            }
        }

        cachedFingerPrint = imei
        // The memory value is set first because apply() writes in the background.
        prefsLazy.value.edit().putString(KEY_FINGER_PRINT, cachedFingerPrint).apply()

        return cachedFingerPrint
    }
}
