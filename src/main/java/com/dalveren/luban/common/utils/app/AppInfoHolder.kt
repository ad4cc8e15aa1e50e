package com.dalveren.luban.common.utils.app

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.facebook.react.bridge.ReactContext
import okhttp3.OkHttpClient
import java.util.concurrent.Executor

/**
 * The host app's information, as its [AppInfoCallback] gives it. The names [appInfoCallback],
 * [appInfo], [reportConfig], [dreBundleProvider], [reactContextProvider] and [reactHelper] all
 * read the one [callback].
 */
object AppInfoHolder {

    /** What the host app tells the monitor about itself. */
    interface AppInfoCallback {
        fun onInitialized() {}
        fun getAppKey(): String
        fun getUserId(): String
        fun getDeviceId(): String
        fun getDeviceFingerprint(): String?
        fun getBundleVersion(): String
        fun getBundleCount(): Int
        fun getReactContext(activity: Activity): ReactContext?
        fun isReactActivity(activity: Activity): Boolean
        fun isFeniks(): Boolean
        fun getRegion(): String
        fun getHttpClientTpl(): (() -> OkHttpClient?)?
        fun getDreEngineExecutor(activity: Activity): Executor?
        fun getDreBundleVersion(activity: Activity): String
        fun forceHermesGC(reactContext: ReactContext)
        fun forceDreHermesGC(activity: Activity)
        fun getHermesHeapInfo(reactContext: ReactContext, isFromJS: Boolean): Map<String, Long>?
        fun getDreHermesHeapInfo(activity: Activity, isFromJS: Boolean): Map<String, Long>?
        fun isDreActivity(activity: Activity): Boolean
        fun isBaseActivity(activity: Activity): Boolean
        fun isHomeActivity(activity: Activity): Boolean
        fun getRenderEngineType(): Int
        fun isNetworkMonitorEnabled(): Boolean
        fun isImageMonitorEnabled(): Boolean
        fun getDeAppId(): Int
        fun isAutoEnterLiveTab(): Boolean
        fun restartApp() {}
        fun getDeSessionId(): String
        fun getCcmsModuleVerison(): String?
        fun getNativeHomepageBundleVersion(): String
        fun getAbTestTrackInfo(pointId: String): String?
        fun onNativeCrash(errClass: String, errMsg: String, stacktraceElement: MutableList<PortalInfo.StacktraceElement>?)
        fun delayApplicationInit(): Boolean
        fun aptLog(printLogcat: Boolean, format: String, vararg args: Any?)
        fun uploadLog(task: AptLogRecord, callback: AptLogCallback?)

        /** Network reports go to the monitor's own (inner) reporter. */
        fun isInnerReportEnabled(): Boolean = isNetworkMonitorEnabled()

        /** Turns a report's JSON into the body that is posted; null posts the JSON as is. */
        fun getPayloadProvider(): ((String) -> String)? = null
    }

    @Volatile
    var callback: AppInfoCallback? = null

    var appInfoCallback: AppInfoCallback?
        get() = callback
        set(value) {
            callback = value
        }

    val appInfo: AppInfoCallback? get() = callback
    val reportConfig: AppInfoCallback? get() = callback
    val dreBundleProvider: AppInfoCallback? get() = callback
    val reactContextProvider: AppInfoCallback? get() = callback
    val reactHelper: AppInfoCallback? get() = callback

    /** This object, for callers that reach it through an instance. */
    val instance: AppInfoHolder get() = this

    /** Version of the monitor SDK. */
    const val version = "1.0.0"

    val region: String? get() = callback?.getRegion()

    val appId: Int
        @JvmName("appIdValue") get() = getAppId()

    fun getAppId(): Int = callback?.getDeAppId() ?: -1

    fun getAppKey(): String = callback?.getAppKey() ?: ""

    fun getUserId(): String = callback?.getUserId() ?: ""

    fun getDeviceId(): String = callback?.getDeviceId() ?: ""

    fun getDeviceFingerPrint(): String = callback?.getDeviceFingerprint() ?: ""

    fun getRnBundleCount(): Int = callback?.getBundleCount() ?: -1

    fun getRnBundleVersion(): String = callback?.getBundleVersion() ?: ""

    fun getAppVersion(): String = packageInfo()?.versionName ?: ""

    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Long {
        val info = packageInfo() ?: return -1L
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    /** "debug" for a debuggable build, else "release". */
    fun getAppEnvironment(): String {
        val flags = AppContextHolder.appContext?.applicationInfo?.flags ?: 0
        return if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
    }

    /** The app's identity in one line, for the stack dumps. */
    fun getInfo(): String =
        "appKey=${getAppKey()};appId=${getAppId()};version=${getAppVersion()}(${getAppVersionCode()});" +
            "env=${getAppEnvironment()};region=${region ?: ""}"

    private fun packageInfo() = AppContextHolder.appContext?.let {
        try {
            it.packageManager.getPackageInfo(it.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
