/*
 * Answers the SDK's app-info callback from a LuBanMulSDK.Config. The app key, deAppId and region
 * come straight from the config, and the two monitor switches compare the config's report-type
 * provider against INNER. Device, user, bundle, HTTP client and React context queries go to
 * config.appInfoProvider, while log calls go to config.aptLogProvider. Each forwarded call runs
 * inside runCatching, which logs a failure with LLog.f under TAG and returns a fallback instead of
 * throwing. The other members return fixed values such as false, "", null or -1, or do nothing.
 */
package com.dalveren.luban.inner

import android.app.Activity
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.LuBanMulSDK
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.provider.ReportTypeProvider.ReportType
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

class MulAppInfoListenerAdapter(val config: LuBanMulSDK.Config) : AppInfoHolder.AppInfoCallback {
    override fun onInitialized() {
    }

    override fun isAutoEnterLiveTab(): Boolean {
        return false
    }

    override fun getNativeHomepageBundleVersion(): String {
        return ""
    }

    override fun delayApplicationInit(): Boolean {
        return false
    }

    /**
     * True only when the provider picks ReportType.INNER; any other report type turns image
     * monitoring off here.
     */
    override fun isImageMonitorEnabled(): Boolean {
        return config.reportTypeProvider.imageMonitor() == ReportType.INNER
    }

    /**
     * Uses the same rule as image monitoring, applied to the network monitor's report type.
     */
    override fun isNetworkMonitorEnabled(): Boolean {
        return config.reportTypeProvider.networkMonitor() == ReportType.INNER
    }

    override fun getAppKey(): String {
        return config.appKey
    }

    override fun isFeniks(): Boolean {
        return false
    }

    override fun getRenderEngineType(): Int {
        return -1
    }

    override fun getDeAppId(): Int {
        return config.deAppId
    }

    override fun isDreActivity(activity: Activity): Boolean {
        return false
    }

    override fun getDreBundleVersion(activity: Activity): String {
        return ""
    }

    override fun getDreHermesHeapInfo(activity: Activity, isDetailed: Boolean): Map<String, Long>? {
        return null
    }

    override fun forceDreHermesGC(activity: Activity) {
    }

    override fun isReactActivity(activity: Activity): Boolean {
        return false
    }

    override fun getHermesHeapInfo(reactContext: ReactContext, isDetailed: Boolean): Map<String, Long>? {
        return null
    }

    override fun forceHermesGC(reactContext: ReactContext) {
    }

    override fun isBaseActivity(activity: Activity): Boolean {
        return false
    }

    override fun isHomeActivity(activity: Activity): Boolean {
        return false
    }

    override fun aptLog(
        isDebug: Boolean,
        format: String,
        vararg args: Any?
    ) {
        // A throw from the provider is caught, logged and swallowed, so it does not reach the
        // caller that asked for the log line.
        kotlin.runCatching {
            config.aptLogProvider.aptLog(isDebug, format, *args)
        }.onFailure {
            LLog.f(TAG, it, "aptLog error")
        }
    }

    override fun onNativeCrash(
        errClass: String,
        errMsg: String,
        list: MutableList<PortalInfo.StacktraceElement>?
    ) {
    }

    override fun uploadLog(task: AptLogRecord, aptLogCallback: AptLogCallback?) {
        // If the provider throws, the failure is logged and dropped, and this method does not
        // invoke aptLogCallback itself.
        kotlin.runCatching {
            config.aptLogProvider.uploadLog(task, aptLogCallback)
        }.onFailure {
            LLog.f(TAG, it, "uploadLog error")
        }
    }

    override fun getDeviceFingerprint(): String? {
        // Falls back to an empty string when the provider throws, while a null returned by the
        // provider is passed on unchanged.
        return kotlin.runCatching {
            config.appInfoProvider.getDeviceFingerprint()
        }.onFailure {
            LLog.f(TAG, it, "getDeviceFingerPrint error")
        }.getOrDefault("")
    }

    override fun getAbTestTrackInfo(pointId: String): String? {
        return ""
    }

    override fun getRegion(): String {
        return config.region
    }

    override fun getHttpClientTpl(): (() -> OkHttpClient?)? {
        // Returns the provider's factory function, not a client, so the caller builds the
        // OkHttpClient by invoking it. A throw while fetching the function yields null.
        return kotlin.runCatching {
            config.appInfoProvider.getHttpClient()
        }.onFailure {
            LLog.f(TAG, it, "getHttpClientTpl error")
        }.getOrDefault(null)
    }

    override fun getDeviceId(): String {
        // Yields an empty string when the provider throws.
        return kotlin.runCatching {
            config.appInfoProvider.getDeviceId()
        }.onFailure {
            LLog.f(TAG, it, "getDeviceId error")
        }.getOrDefault("")!!
    }

    override fun getUserId(): String {
        // Like getDeviceId, this yields an empty string when the provider throws.
        return kotlin.runCatching {
            config.appInfoProvider.getUserId()
        }.onFailure {
            LLog.f(TAG, it, "getUserId error")
        }.getOrDefault("")!!
    }

    override fun getDeSessionId(): String {
        return ""
    }

    override fun getCcmsModuleVerison(): String? {
        return ""
    }

    override fun getDreEngineExecutor(activity: Activity): Executor? {
        return null
    }

    override fun getReactContext(activity: Activity): ReactContext? {
        // Returns null when the provider throws for this activity.
        return kotlin.runCatching {
            config.appInfoProvider.getReactContext(activity)
        }.onFailure {
            LLog.f(TAG, it, "getReactContext error")
        }.getOrDefault(null)
    }

    override fun getBundleCount(): Int {
        // Returns -1 when the provider throws, which lies outside the range of any real count.
        return kotlin.runCatching {
            config.appInfoProvider.getBundleCount()
        }.onFailure {
            LLog.f(TAG, it, "getBundleCount error")
        }.getOrDefault(-1)
    }

    override fun getBundleVersion(): String {
        // Returns an empty string when the provider fails.
        return kotlin.runCatching {
            config.appInfoProvider.getBundleVersion()
        }.onFailure {
            LLog.f(TAG, it, "getBundleVersion error")
        }.getOrDefault("")
    }

    companion object {
        /**
         * Every LLog.f failure entry in this class is logged under this tag.
         */
        private const val TAG = "MulAppInfoListenerAdapter"
    }
}
