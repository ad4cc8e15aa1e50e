package com.ixbevo.basesdk.model

import com.ixbevo.basesdk.constant.AppType

/**
 * ApplicationInfo
 *
 * @property appVersion 客户端 APP 版本号
 * @property deviceId 设备 ID
 * @property deviceFingerprint 设备指纹
 * @property internalBuild 是否内部版本
 * @property appType 宿主应用类型，固定为 [AppType.UNKNOWN]
 * @property appsFlyerId AppsFlyer Id, 如果可以得到则会返回
 */
class ApplicationInfo2(
    val appVersion: String,
    val deviceId: String,
    val deviceFingerprint: String,
    val internalBuild: Boolean,
    val appsFlyerId: String?
) {
    /**
     * 宿主应用类型
     */
    val appType: AppType = AppType.UNKNOWN
    /**
     * Labels itself "ApplicationInfo" and includes the device ID and fingerprint in the text.
     */
    override fun toString(): String {
        return "ApplicationInfo(appVersion='$appVersion', deviceId='$deviceId', deviceFingerprint='$deviceFingerprint', " +
            "internalBuild=$internalBuild, appType=$appType, appsFlyerId=$appsFlyerId)"
    }
}
