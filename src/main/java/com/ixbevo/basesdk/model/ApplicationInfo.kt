package com.ixbevo.basesdk.model

import android.os.Build
import com.ixbevo.basesdk.constant.AppType

/**
 * Host application facts handed to the SDK by the host's [com.ixbevo.basesdk.module.AppInfoProvider].
 */
class ApplicationInfo @JvmOverloads constructor(
    val appVersion: String,
    val appDeviceID: String,
    val appDeviceFingerprint: String,
    val internalBuild: Boolean,
    val appType: AppType,
    val deviceName: String? = Build.MODEL,
    val mimoId: String? = null
) {
    val deviceId: String get() = appDeviceID
    val deviceFingerprint: String get() = appDeviceFingerprint

    override fun toString(): String {
        return "ApplicationInfo(appVersion='$appVersion', deviceId='$appDeviceID', internalBuild=$internalBuild, " +
            "appType=$appType, deviceName=$deviceName)"
    }
}
