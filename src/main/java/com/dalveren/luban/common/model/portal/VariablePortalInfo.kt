/*
 * Takes a snapshot of the app's runtime state when it is built. Each default parameter reads a
 * global holder when a no-argument instance is created: the user and device ids, the logger
 * session, foreground status, the current page, network status, free memory and storage,
 * breadcrumbs, and bundle versions. Gson writes the fields under the given keys. Building an
 * instance has a side effect: it changes the state of the logger session. The pageId and fromPage
 * values use the tracker chosen by the useActivePageInfo toggle, but ActivityInfo always reads
 * PageUtils.
 */
package com.dalveren.luban.common.model.portal

import android.os.Build
import android.os.Process
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.device.DeviceInfoProvider
import com.dalveren.luban.common.utils.net.NetworkMonitor2
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbUtils
import com.dalveren.luban.toggle.FeatureToggles

internal data class VariablePortalInfo(

    @SerializedName("userId")
    var userId: String = AppInfoHolder.getUserId(),

    @SerializedName("session")
    var session: PortalInfo.PortalSessionInfo? = AppLogger.session?.apply {
        /**
         * apply changes whatever object AppLogger.session returns and stores that same object. If
         * the session or its state is null, these calls are skipped.
         */
        getState()?.setFlag(1)
        getState()?.setCount(0)
    },

    @SerializedName("isForeground")
    var isForeground: Boolean = AppForegroundMgr.isInForeground,

    @SerializedName("lastEnterForegroundMs")
    var lastEnteredForegroundMs : Long = AppForegroundMgr.lastForegroundTime,

    @SerializedName("pageId")
    var pageId: String = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getPageId(),

    @SerializedName("fromPage")
    var fromPage: String = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getPageUrl(),

    @SerializedName("ActivityInfo")
    var ActivityInfo: PortalInfo.ActivityInfo? = PortalInfo.ActivityInfo()
        .apply {
            // Any Throwable from PageUtils or the setters is swallowed. ActivityInfo then keeps
            // whatever was set before the throw.
            try {
                val pageType = PageUtils.getPageType()
                setPageType(pageType)
                // one less than the number of line breaks, never below zero
                val index = pageType.count { it == '\n' }
                // For example, a pageType with two line breaks gives index 1. With none, the index
                // stays 0.
                setIndex(index)
                if (getIndex() > 0) {
                    setIndex(getIndex() - 1)
                }
            } catch (t: Throwable) {

            }
        },

    @SerializedName("networkStatus")
    var networkStatus: String? = NetworkMonitor2.getNetworkStatus().name,

    @SerializedName("networkStatusOrdinal")
    var networkStatusOrdinal: Int? = NetworkMonitor2.getStatus().getStatusValue(),

    @SerializedName("deviceAvailableMemory")
    var deviceAvailableMemory : Long = DeviceInfoProvider.getAvailableMemory(),

    @SerializedName("deviceAvailableStorage")
    var deviceAvailableStorage : Long = DeviceInfoProvider.getAvailableStorage(),

    @SerializedName("breadCrumbs")
    var breadCrumbs : List<String> = BreadCrumbUtils.snapshot(),

    @SerializedName("processStartTime")
    val processStartTime : Long = if (Build.VERSION.SDK_INT >= 24) Process.getStartUptimeMillis() else SystemClock.uptimeMillis(),

    @SerializedName("deviceId")
    var deviceId : String = AppInfoHolder.getDeviceId(),

    @SerializedName("dreVersion")
    var dreVersion : String = ActivePageInfo.activityRef?.get()?.let {
        // dreVersion falls back to empty when no activity is tracked, its reference was cleared,
        // no callback is set, or the callback yields null.
        AppInfoHolder.callback?.getDreBundleVersion(it)
    } ?: "",

    @SerializedName("rnBundleCount")
    var rnBundleCount : Int = AppInfoHolder.getRnBundleCount(),

    @SerializedName("rnBundleVersion")
    var rnBundleVersion : String = AppInfoHolder.getRnBundleVersion()
)
