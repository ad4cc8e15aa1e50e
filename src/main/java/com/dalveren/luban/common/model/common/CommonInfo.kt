package com.dalveren.luban.common.model.common

import android.content.Context
import android.os.Build
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.UUID

/**
 * The app, device and user that one report comes from. Each instance takes a fresh event id;
 * [toPBCommonInfo] gives its protobuf form for the tracker upload.
 */
class CommonInfo {

    enum class PointId(val id: Int) {
        AndroidANR(1001),
        AndroidImage(1017)
    }

    var pointId: Int = 0
        private set

    val eventUUID: String = UUID.randomUUID().toString()

    val launchProcessId: String = currentLaunchProcessId

    val appId: Int = AppInfoHolder.getAppId()

    val appVersion: String = AppInfoHolder.getAppVersion()

    val os: String = "android"

    val osVersion: String = Build.VERSION.RELEASE ?: ""

    val brand: String = Build.BRAND ?: ""

    val model: String = Build.MODEL ?: ""

    val deviceId: String = AppInfoHolder.getDeviceId()

    val userId: String = AppInfoHolder.getUserId()

    val region: String = AppInfoHolder.region ?: ""

    val timestamp: Long = System.currentTimeMillis()

    var ccmsVersion: String = ""
        private set

    /** Whether this process is the first launch since the app was installed. */
    val isFirstLaunch: Boolean = launchState.first

    /** Whether the installed version is the first one (never updated). */
    val isFreshInstallation: Boolean = launchState.second

    fun setPointId(id: Int): CommonInfo = apply { pointId = id }

    fun setPointId(id: PointId): CommonInfo = setPointId(id.id)

    /** Takes the CCMS module version that the host reports now. */
    fun updateCcmsVersion(): CommonInfo = apply {
        ccmsVersion = AppInfoHolder.appInfo?.getCcmsModuleVerison() ?: ""
    }

    fun toPBCommonInfo(): DataOuterClass.CommonInfo =
        DataOuterClass.CommonInfo.newBuilder()
            .setPointId(pointId)
            .setAppId(appId)
            .setAppVersion(appVersion)
            .setOs(os)
            .setOsVersion(osVersion)
            .setDeviceId(deviceId)
            .setUserId(userId)
            .setRegion(region)
            .setBrand(brand)
            .setModel(model)
            .setTimestamp(timestamp)
            .setLaunchProcessId(launchProcessId)
            .setEventUuid(eventUUID)
            .build()

    companion object {
        private const val PREFS = "luban_common_info"
        private const val KEY_LAUNCHED = "launched"

        /** One id for every report of this process. */
        @JvmStatic
        val currentLaunchProcessId: String = UUID.randomUUID().toString()

        /**
         * (first launch, fresh installation), worked out once per process: the first launch is
         * the one that finds no launch marker yet and leaves it.
         */
        private val launchState: Pair<Boolean, Boolean> by lazy {
            val context = AppContextHolder.appContext ?: return@lazy false to false
            val fresh = try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                info.firstInstallTime == info.lastUpdateTime
            } catch (t: Throwable) {
                false
            }
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val first = !prefs.getBoolean(KEY_LAUNCHED, false)
            if (first) {
                prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
            }
            first to fresh
        }
    }
}
