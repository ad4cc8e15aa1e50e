/*
 * Answers the monitoring library's extra questions about the app: which activities are React, home
 * or base screens, plus the tracker session id, A/B test JSON and CCMS module version. Native
 * crash reports are turned into a Java Exception and passed to SafeModeController. Non-fatal
 * exceptions go to ExceptionTracker. Hermes GC and heap queries use the React context's JavaScript
 * context holder, and their failures are swallowed. Features this app does not use get fixed
 * answers such as false, empty strings, null or a no-op.
 */
package com.dalveren.app.apm.api

import android.app.Activity
import com.facebook.hermes.instrumentation.HermesRuntimeInstrumentation
import com.facebook.react.bridge.ReactContext
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactActivity2
import com.dalveren.app.safemode.SafeModeController
import com.dalveren.app.safemode.domain.model.CrashType
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.ExceptionTracker
import com.dalveren.app.util.ConfigManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.provider.AppInfoProviderExtra
import com.dalveren.react.sdk.activity.ReactActivity2 as ReactActivity
import com.dalveren.shopeetracker.ShopeeTracker
import com.ixtefen.android.appkit.logging.AppLogger
import java.util.concurrent.Executor

class ShopeeAppInfoProviderExtra(
    @JvmField val application: ShopeeApplication
) : AppInfoProviderExtra {
    override fun isReactActivity(activity: Activity): Boolean {
        // HomeActivity is not counted as a React activity here, although getReactContext in the
        // base provider accepts it.
        return activity is ReactActivity2 || activity is ReactActivity || activity is com.facebook.react.ReactActivity
    }

    override fun isHomeActivity(activity: Activity): Boolean {
        return activity is HomeActivity
    }

    override fun isBaseActivity(activity: Activity): Boolean {
        return activity is BaseActivity2
    }

    /**
     * Reports false on every call, as do isDreActivity and isAutoEnterLiveTab below.
     */
    override fun isFeniks(): Boolean {
        return false
    }

    override fun isDreActivity(activity: Activity): Boolean {
        return false
    }

    override fun isAutoEnterLiveTab(): Boolean {
        return false
    }

    override fun getDeSessionId(): String {
        return ShopeeTracker.getInstance().sessionId
    }

    override fun getNativeHomepageBundleVersion(): String {
        return ""
    }

    override fun getRenderEngineType(): AppInfoProviderExtra.RenderEngineType {
        return AppInfoProviderExtra.RenderEngineType.DEFAULT
    }

    override fun getAbTestTrackInfo(exp: String): String? {
        // A null component, util or JSON gives an empty string, so this never returns null despite
        // the nullable type.
        return application.appComponent?.appUtil()?.getAbTestJson(exp)?.toString() ?: ""
    }

    override fun onNativeCrash(errClass: String, errMsg: String, list: List<PortalInfo.StacktraceElement>?) {
        // errClass is only logged, and the Exception carries just errMsg.
        AppLogger.log("onNativeCrash, errClass: $errClass, errMsg: $errMsg")
        val e = Exception(errMsg)
        if (list != null) {
            val elements = list.map {
                StackTraceElement("", it.method, it.file, 0)
            }.toTypedArray()
            e.stackTrace = elements
        }
        // Reported to safe mode with the native crash type.
        SafeModeController.handleCrash(e, CrashType.NATIVE_CRASH)
    }

    override fun delayApplicationInit(): Boolean {
        return false
    }

    override fun getCcmsModuleVerison(): String {
        // The module version is read only when ConfigManager.appUserComponent equals the current
        // app component. Otherwise "ccms not init" is returned, and a failed read returns "error".
        return if (ConfigManager.appUserComponent == (ShopeeApplication.getInstance()?.appComponent ?: false)) {
            try {
                // The !! throws when the component is gone. That failure and any other Throwable
                // are caught and turned into "error".
                ShopeeApplication.getInstance().appComponent!!.miscUtil().moduleVersion().toString()
            } catch (e: Throwable) {
                AppLogger.error("getCcmsModuleVersion, err: $e")
                "error"
            }
        } else {
            AppLogger.info("CcmsModuleVersionCollec", "ccms module not init, skip!")
            "ccms not init"
        }
    }

    /**
     * The DRE hooks return an empty version and no executor or heap info, and do nothing on GC.
     */
    override fun getDreBundleVersion(activity: Activity): String {
        return ""
    }

    override fun getDreEngineExecutor(activity: Activity): Executor? {
        return null
    }

    override fun forceDreHermesGC(activity: Activity) {
    }

    override fun getDreHermesHeapInfo(activity: Activity, detailed: Boolean): MutableMap<String, Long>? {
        return null
    }

    override fun forceHermesGC(context: ReactContext) {
        try {
            // Passes the native runtime handle from the context's JavaScript context holder. Any
            // Throwable is swallowed and logged only when LLog is enabled.
            HermesRuntimeInstrumentation.forceHermesGC(context.javaScriptContextHolder.get())
        } catch (e: Throwable) {
            if (LLog.enabled) LLog.log("LuBanMgr", "forceHermesGC error")
        }
    }

    override fun getHermesHeapInfo(context: ReactContext, detailed: Boolean): MutableMap<String, Long>? {
        return try {
            // Returns null instead of throwing when the heap query fails.
            HermesRuntimeInstrumentation.getHeapInfo(context.javaScriptContextHolder.get(), detailed)
        } catch (e: Throwable) {
            if (LLog.enabled) LLog.log("LuBanMgr", "getHermesHeapInfo error")
            null
        }
    }

    override fun restartApp(keepState: Boolean, cause: String?, extraInfo: String?) {
        // Delegates straight to the application's static restart.
        ShopeeApplication.restartApp(keepState, cause, extraInfo)
    }

    override fun onReportNonFatalException(e: Throwable, featureKey: String?) {
        // A null key and an empty key are both reported as a null feature key.
        if (!featureKey.isNullOrEmpty()) {
            ExceptionTracker.report(e, featureKey)
        } else {
            ExceptionTracker.report(e, null)
        }
    }
}
