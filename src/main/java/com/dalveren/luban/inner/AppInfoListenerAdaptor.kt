/*
 * Adapts LuBanSDK.Config to the AppInfoHolder.AppInfoCallback interface, so internal code can ask
 * one object for host app data and actions. Most methods forward to config.appInfoProvider,
 * config.appInfoProviderExtra or config.aptLogProvider inside runCatching. A missing provider
 * makes !! throw, and that error, like any exception from the host, is logged through LLog.f and
 * replaced by a fixed fallback. The app key, region, deAppId and monitor switches are read
 * straight from config without that guard. Nothing is cached, so each call reaches the provider
 * again.
 */
package com.dalveren.luban.inner

import android.app.Activity
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.provider.ReportTypeProvider
import java.util.concurrent.Executor
import okhttp3.OkHttpClient

/**
 * Every failure log in this adaptor uses this tag, so its entries can be filtered together.
 */
private const val TAG = "AppInfoListenerAdaptor"

class AppInfoListenerAdaptor(@JvmField val config: LuBanSDK.Config) : AppInfoHolder.AppInfoCallback {

  override fun getAppKey(): String {
    return config.appKey
  }

  override fun getUserId(): String {
    // Any failure, including a null appInfoProvider, yields an empty string, and callers cannot
    // tell that apart from a host that really returned an empty string.
    return runCatching {
      config.appInfoProvider!!.getUserId()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getUserId error")
      ""
    }
  }

  override fun getDeviceId(): String {
    return runCatching {
      config.appInfoProvider!!.getDeviceId()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDeviceId error")
      ""
    }
  }

  /**
   * The return type is nullable, but the failure path gives an empty string, so null only comes
   * through when the provider itself returns it.
   */
  override fun getDeviceFingerprint(): String? {
    return runCatching {
      config.appInfoProvider!!.getDeviceFingerprint()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDeviceFingerPrint error")
      ""
    }
  }

  override fun getBundleVersion(): String {
    return runCatching {
      config.appInfoProvider!!.getBundleVersion()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getBundleVersion error")
      ""
    }
  }

  /**
   * On failure this returns -1, which is distinct from any count of zero or more.
   */
  override fun getBundleCount(): Int {
    return runCatching {
      config.appInfoProvider!!.getBundleCount()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getBundleCount error")
      -1
    }
  }

  /**
   * Returns null on failure, so callers must already handle an Activity that has no React context.
   */
  override fun getReactContext(activity: Activity): ReactContext? {
    return runCatching {
      config.appInfoProvider!!.getReactContext(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "getReactContext error")
      null
    }
  }

  /**
   * From here on, most members use appInfoProviderExtra, a separate optional provider. When only
   * appInfoProvider is set, all of them fall back to false, null, an empty string or -1.
   */
  override fun isReactActivity(activity: Activity): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isReactActivity(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "isReactActivity error")
      false
    }
  }

  override fun isFeniks(): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isFeniks()
    }.getOrElse { e ->
      LLog.f(TAG, e, "isFeniks error")
      false
    }
  }

  override fun getRegion(): String {
    return config.region
  }

  /**
   * Returns a factory function instead of a client, so the client is obtained only when the caller
   * invokes it. It is null if the provider is absent or throws.
   */
  override fun getHttpClientTpl(): (() -> OkHttpClient?)? {
    return runCatching {
      config.appInfoProvider!!.getHttpClient()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getHttpClientTpl error")
      null
    }
  }

  override fun getDreEngineExecutor(activity: Activity): Executor? {
    return runCatching {
      config.appInfoProviderExtra!!.getDreEngineExecutor(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDreEngineExecutor error")
      null
    }
  }

  /**
   * A null from the provider is also folded into an empty string, so the non-null return type
   * holds on both paths.
   */
  override fun getDreBundleVersion(activity: Activity): String {
    return runCatching {
      config.appInfoProviderExtra!!.getDreBundleVersion(activity) ?: ""
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDreBundleVersion error")
      ""
    }
  }

  /**
   * Failures are only logged, so the caller learns nothing about whether the garbage collection
   * ran.
   */
  override fun forceHermesGC(reactContext: ReactContext) {
    runCatching {
      config.appInfoProviderExtra!!.forceHermesGC(reactContext)
    }.onFailure { e ->
      LLog.f(TAG, e, "forceHermesGC error")
    }
  }

  override fun forceDreHermesGC(activity: Activity) {
    runCatching {
      config.appInfoProviderExtra!!.forceDreHermesGC(activity)
    }.onFailure { e ->
      LLog.f(TAG, e, "forceDreHermesGC error")
    }
  }

  /**
   * isFromJS is passed through unchanged. The result is a map of Long figures keyed by string, or
   * null when the call fails.
   */
  override fun getHermesHeapInfo(
    reactContext: ReactContext, isFromJS: Boolean
  ): MutableMap<String, Long>? {
    return runCatching {
      config.appInfoProviderExtra!!.getHermesHeapInfo(reactContext, isFromJS)
    }.getOrElse { e ->
      LLog.f(TAG, e, "getHermesHeapInfo error")
      null
    }
  }

  override fun getDreHermesHeapInfo(
    activity: Activity, isFromJS: Boolean
  ): MutableMap<String, Long>? {
    return runCatching {
      config.appInfoProviderExtra!!.getDreHermesHeapInfo(activity, isFromJS)
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDreHermesHeapInfo error")
      null
    }
  }

  override fun isDreActivity(activity: Activity): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isDreActivity(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "isDreActivity error")
      false
    }
  }

  override fun isBaseActivity(activity: Activity): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isBaseActivity(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "isBaseActivity error")
      false
    }
  }

  override fun isHomeActivity(activity: Activity): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isHomeActivity(activity)
    }.getOrElse { e ->
      LLog.f(TAG, e, "isHomeActivity error")
      false
    }
  }

  /**
   * Converts the provider's engine type to its Int value, or returns -1 if the provider is absent
   * or throws.
   */
  override fun getRenderEngineType(): Int {
    return runCatching {
      config.appInfoProviderExtra!!.getRenderEngineType().value
    }.getOrElse { e ->
      LLog.f(TAG, e, "getRenderEngineType error")
      -1
    }
  }

  /**
   * True only when a reportTypeProvider exists and chooses INNER. A null provider makes the left
   * side null, which never equals INNER, so the result is false without any exception handling.
   */
  override fun isNetworkMonitorEnabled(): Boolean {
    return config.reportTypeProvider?.networkMonitor() == ReportTypeProvider.ReportType.INNER
  }

  override fun isImageMonitorEnabled(): Boolean {
    return config.reportTypeProvider?.imageMonitor() == ReportTypeProvider.ReportType.INNER
  }

  override fun getDeAppId(): Int {
    return config.deAppId
  }

  override fun isAutoEnterLiveTab(): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.isAutoEnterLiveTab()
    }.getOrElse { e ->
      LLog.f(TAG, e, "isAutoEnterLiveTab error")
      false
    }
  }

  /**
   * Always calls the provider's restartApp with the fixed arguments true, null, null, and this
   * adaptor offers no way to pass others.
   */
  override fun restartApp() {
    runCatching {
      config.appInfoProviderExtra!!.restartApp(true, null, null)
    }.onFailure { e ->
      LLog.f(TAG, e, "restartApp error")
    }
  }

  override fun getDeSessionId(): String {
    return runCatching {
      config.appInfoProviderExtra!!.getDeSessionId()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getDeSessionId error")
      ""
    }
  }

  override fun getCcmsModuleVerison(): String? {
    return runCatching {
      config.appInfoProviderExtra!!.getCcmsModuleVerison()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getCcmsModuleVerison error")
      ""
    }
  }

  override fun getNativeHomepageBundleVersion(): String {
    return runCatching {
      config.appInfoProviderExtra!!.getNativeHomepageBundleVersion()
    }.getOrElse { e ->
      LLog.f(TAG, e, "getNativeHomepageBundleVersion error")
      ""
    }
  }

  /**
   * pointId is forwarded as it is. A failure gives an empty string, not null.
   */
  override fun getAbTestTrackInfo(pointId: String): String? {
    return runCatching {
      config.appInfoProviderExtra!!.getAbTestTrackInfo(pointId)
    }.getOrElse { e ->
      LLog.f(TAG, e, "getAbTestTrackInfo error")
      ""
    }
  }

  /**
   * Forwards native crash details to the host. A failure is swallowed after logging, so reporting
   * a crash never throws out of this call.
   */
  override fun onNativeCrash(
    errClass: String, errMsg: String, stacktraceElement: MutableList<PortalInfo.StacktraceElement>?
  ) {
    runCatching {
      config.appInfoProviderExtra!!.onNativeCrash(errClass, errMsg, stacktraceElement)
    }.onFailure { e ->
      LLog.f(TAG, e, "onNativeCrash error")
    }
  }

  /**
   * Defaults to false, so without a working extra provider, application init is not delayed.
   */
  override fun delayApplicationInit(): Boolean {
    return runCatching {
      config.appInfoProviderExtra!!.delayApplicationInit()
    }.getOrElse { e ->
      LLog.f(TAG, e, "delayApplicationInit error")
      false
    }
  }

  /**
   * The * spreads the vararg array, so the provider receives the original arguments instead of one
   * array argument. This call uses aptLogProvider, a third optional provider.
   */
  override fun aptLog(printLogcat: Boolean, format: String, vararg args: Any?) {
    runCatching {
      config.aptLogProvider!!.aptLog(printLogcat, format, *args)
    }.onFailure { e ->
      LLog.f(TAG, e, "aptLog error")
    }
  }

  /**
   * callback is passed through untouched. If the provider call throws, nothing here invokes the
   * callback.
   */
  override fun uploadLog(task: AptLogRecord, callback: AptLogCallback?) {
    runCatching {
      config.aptLogProvider!!.uploadLog(task, callback)
    }.onFailure { e ->
      LLog.f(TAG, e, "uploadLog error")
    }
  }

}
