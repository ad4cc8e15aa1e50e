package com.dalveren.luban.provider

import android.app.Activity
import androidx.annotation.Keep
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.common.model.portal.PortalInfo
import java.util.concurrent.Executor

/**
 * What the monitor asks the host app beyond [AppInfoProvider]: which screens are which, engine
 * versions and hooks for the JS heaps. Every member has a default, so a host overrides only what
 * it can tell.
 */
@Keep
interface AppInfoProviderExtra {
    /** The page rendering engine, reported by its [value]. */
    enum class RenderEngineType(val value: Int) {
        DEFAULT(0),
        DRE(1),
        RN(2)
    }

    fun isReactActivity(activity: Activity): Boolean = false

    fun isHomeActivity(activity: Activity): Boolean = false

    fun isBaseActivity(activity: Activity): Boolean = false

    fun isFeniks(): Boolean = false

    fun isDreActivity(activity: Activity): Boolean = false

    fun isAutoEnterLiveTab(): Boolean = false

    fun getDeSessionId(): String = ""

    fun getNativeHomepageBundleVersion(): String = ""

    fun getRenderEngineType(): RenderEngineType = RenderEngineType.DEFAULT

    fun getAbTestTrackInfo(exp: String): String? = null

    fun onNativeCrash(errClass: String, errMsg: String, list: List<PortalInfo.StacktraceElement>?) {}

    fun delayApplicationInit(): Boolean = false

    fun getCcmsModuleVerison(): String = ""

    fun getDreBundleVersion(activity: Activity): String = ""

    fun getDreEngineExecutor(activity: Activity): Executor? = null

    fun forceDreHermesGC(activity: Activity) {}

    fun getDreHermesHeapInfo(activity: Activity, detailed: Boolean): MutableMap<String, Long>? = null

    fun forceHermesGC(context: ReactContext) {}

    fun getHermesHeapInfo(context: ReactContext, detailed: Boolean): MutableMap<String, Long>? = null

    fun restartApp(keepState: Boolean, cause: String?, extraInfo: String?) {}

    fun onReportNonFatalException(e: Throwable, featureKey: String?) {}
}
