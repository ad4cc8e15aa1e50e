/*
 * Supplies the monitoring library's AppInfoProvider with app data. Device and user identity come
 * from the application component and the auth manager. React Native context and bundle manifest
 * details come from ReactManager, and the HTTP client comes from a factory function. When the
 * component or manifest is missing, values fall back to interface defaults, a resource string,
 * zero or empty lists. The two configuration callbacks adjust the incoming sampling settings and
 * toggles. They use CcmsConfigHolder, the perf-record state and a stored float-window preference.
 */
package com.dalveren.app.apm.api

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.view.View
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.facebook.react.bridge.ReactContext
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.okhttpclient.SharedHttpClientProvider
import com.dalveren.app.apm.ccms.CcmsConfigHolder
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.performance.PerfLogManager
import com.dalveren.app.react.ReactActivity2
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.provider.AppInfoProvider
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.luban.toggle.ToggleConfig
import com.dalveren.react.sdk.activity.ReactActivity2 as ReactActivity
import okhttp3.OkHttpClient

/**
 * Description: Shopee属性提供者
 */
class ShopeeAppInfoProvider(
    @JvmField val application: ShopeeApplication
) : AppInfoProvider {

    override fun getDeviceId(): String {
        // Falls back to the interface default when the app component, its local store or the
        // stored id is null.
        return application.appComponent?.localStore()?.deviceId ?: super.getDeviceId()
    }

    override fun getUserId(): String = SppAuthManager.getInstance().getUserId().toString()

    override fun getDeviceFingerprint(): String {
        // The stored fingerprint bytes are Base64-encoded with NO_WRAP, so the string has no line
        // breaks. A null at any step uses the interface default.
        return application.appComponent?.localStore()?.deviceFingerprint
            ?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: super.getDeviceFingerprint()
    }

    override fun getReactContext(activity: Activity): ReactContext? {
        // Only these four activity types get a context, and any other activity yields null. The
        // returned context can itself be null if React Native has not created one yet.
        if (activity is ReactActivity2 || activity is ReactActivity || activity is HomeActivity
            || activity is com.facebook.react.ReactActivity
        ) {
            val appComponent = ReactManager.getInstance().appComponent
            return appComponent.reactInstanceManager.currentReactContext
        }
        return null
    }

    override fun getBundleCount(): Int {
        val manifest =
            ReactManager.getInstance()?.appComponent?.bundleLoader()?.manifest
        // Counts plugins, not bundles. A missing manager, component, loader, manifest or plugin
        // list gives 0.
        return manifest?.plugins?.size ?: 0
    }

    override fun getBundleVersion(): String {
        val manifest =
            ReactManager.getInstance().appComponent.bundleLoader().manifest
        // Only the manifest is null-checked here. Without it, the version comes from g.S with the
        // prepackaged manifest version resource.
        return manifest?.version ?: g.S(R.string.rn_prepackaged_manifest_version)
    }

    override fun getReactManifestInfo(): AppInfoProvider.ReactManifestInfo {
        val manifest = ReactManager.getInstance().appComponent.bundleLoader().manifest
        val bundleInfoList = manifest?.bundles?.map {
            AppInfoProvider.ManifestInfo(it.name, it.url, it.md5)
        } ?: listOf()
        val pluginInfoList = manifest?.plugins?.map {
            // Plugins with no bundle URL or MD5 get empty strings. A null manifest yields two
            // empty lists.
            AppInfoProvider.ManifestInfo(it.plugin, it.bundleUrl ?: "", it.bundleMd5 ?: "")
        } ?: listOf()
        return AppInfoProvider.ReactManifestInfo(bundleInfoList, pluginInfoList)
    }

    override fun getHttpClient(): () -> OkHttpClient {
        // Nothing is built here. Each call of the returned function calls createOkHttpClient, so
        // the caller controls when that happens.
        return {
            // Lazily create the shared client on first use
            SharedHttpClientProvider.createOkHttpClient()
        }
    }

    /**
     * No view is ever excluded from LCP measurement.
     */
    override fun isExcludeViewInLcp(activity: Activity, view: View): Boolean = false

    override fun onCmsConfiguration(cdc: CcmsDataClass) {
        // When perf recording is on, LCP monitoring is forced to sample rate 100, sequence period
        // on, sequence rate 100 and extra rate 10000. Any throw is swallowed, so the UI and looper
        // adjustments below still run.
        try {
            if (PerfLogManager.isRecordEnabled()) {
                cdc.lcpMonitor.sampleRate = 100
                cdc.lcpMonitor.sequencePeriodEnable = true
                cdc.lcpMonitor.sequenceSampleRate = 100
                cdc.lcpMonitor.extraSampleRate = 10000
            }
        } catch (ignore: Throwable) {
        }
        if (CcmsConfigHolder.uiEnabled.value) {
            cdc.uiMonitor.sampleRate = 100
        }
        // A negative value keeps the incoming message sample rate. For example, -1 leaves it
        // unchanged, while 0 or 50 replaces it.
        CcmsConfigHolder.looperSampleRate.value.let {
            if (it >= 0) {
                cdc.looperMonitor.messageSampleRate = it
            }
        }
    }

    override fun onToggleConfiguration(toggleConfig: ToggleConfig) {
        // Everything here, applyToggles included, runs only when the UI flag is on.
        if (CcmsConfigHolder.uiEnabled.value) {
            var enabled = false
            // A missing app context, a missing preference or a failed read leaves the toggle
            // false.
            try {
                enabled =
                    AppContextHolder.appContext?.getSharedPreferences(
                        "apm_sg",
                        Context.MODE_PRIVATE
                    )
                        ?.getBoolean("sp_key_float_window_toggle", false) ?: false
            } catch (ignore: Throwable) {
            }
            FeatureToggles.floatWindowToggle = enabled
            // The debug window is shown only when the stored toggle is true. Errors from showing
            // it are ignored, so applyToggles still runs.
            try {
                if (FeatureToggles.floatWindowToggle) {
                    UiModuleProvider.uiModule?.showDebugWindow(null, true)
                }
            } catch (ignore: Throwable) {
            }
            toggleConfig.applyToggles()
        }
    }
}
