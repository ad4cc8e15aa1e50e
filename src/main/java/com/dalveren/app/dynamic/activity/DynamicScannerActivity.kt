/*
 * Scanner page built on the dynamic engine. The activity supplies a black background and a
 * ScanQrViewModel, and its companion exposes the page id and a wrapper whose token provider
 * refreshes the live activity's template. On create it takes a flow start time from the props and
 * drops it if it is older than ten seconds; onRenderFinished reports the elapsed time as a metric.
 * Each resume resets the flash flag, refreshes the template and reports scan TTI when camera
 * access is held. Image-pick results resume a pending coroutine continuation.
 */
package com.dalveren.app.dynamic.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.g
import androidx.core.provider.FontRequest
import androidx.lifecycle.ViewModelProvider
import com.renreren.common.thread.MainThreadExecutor
import com.renreren.common.ui.indexablerv.DispatchRunnable
import com.beeasy.renreren.R
import com.google.android.exoplayer2.source.ScannerViewTrackRunnable
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.app.apm.utils.JsonUtils
import com.dalveren.app.dynamic.activity.viewmodel.DynamicBiTracker
import com.dalveren.app.dynamic.activity.viewmodel.ScanQrViewModel
import com.dalveren.app.dynamic.wrapper.DynamicPickAndExtract
import com.dalveren.app.dynamic.wrapper.SppDynamicWrapper
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.util.PermissionUtil
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.wrapper.ActionBridge
import com.ixbevo.dynamic.wrapper.TokenProvider
import com.ixbevo.dynamo.template.DynamoTemplateManager
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Native scanner page rendered by the dynamic engine.
 * wrapperFactory provides the token provider, template factory and renderer factory of the page.
 */
class DynamicScannerActivity: DynamicBaseActivity() {

    companion object {
        // Current scanner activity, used by the token provider's silent refresh
        @JvmField var activityRef: WeakReference<DynamicScannerActivity>? = null
        /**
         * Resolved from the string resource on the first getPageId call and cached afterwards.
         */
        private val pageId : Lazy<String> = lazy {
            g.S(R.string.dynamic_scanner_page_id)
        }
        fun getPageId () : String = pageId.value
        val pageIds = listOf("scanner_page")
        /**
         * Shared by every instance; it reaches the current page only through activityRef.
         */
        val wrapperFactory = object : SppDynamicWrapper() {
            override fun getTokenProvider (): TokenProvider {
                SdkUtil.logInfoService("DynamicScannerActivity", "scanner page wrapper refresh")
                return object : TokenProvider {
                    // No token is fetched. It refreshes the template of the activity in
                    // activityRef if that activity is still alive, and always reports success to
                    // the callback.
                    override fun requestToken(callback: TokenProvider.TokenCallback?) {
                        SdkUtil.logInfoService("DynamicScannerActivity", "scanner page silentRefresh")
                        activityRef?.get()?.dynamicView?.template?.refresh()
                        callback?.onSuccess("")
                    }

                    override fun clearToken() {
                    }
                }
            }

            override fun getFontRequest(): FontRequest? {
                return null
            }

            override fun getAnalytics(): ActionBridge {
                return DynamicPickAndExtract()
            }
        }
    }

    /**
     * Resumed once by onActivityResult for request code 75, then reset to null.
     */
    var imagePickContinuation: CancellableContinuation<PickImageResult<List<PickedImage>>>? = null
    /**
     * Separates the first onResume, which schedules delayed tracking, from later ones, which track
     * at once.
     */
    private var firstResume = true
    /**
     * Lazy, so the ViewModelProvider lookup happens on first use, which is the base onCreate; the
     * model is scoped to this activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(ScanQrViewModel::class.java)
    }
    /**
     * Text for the settings dialog after a denied camera request; null or empty falls back to the
     * string resource.
     */
    var permissionMessage: String? = ""

    override fun getViewModel(): ScanQrViewModel {
        return viewModelLazy.value
    }

    /**
     * Black only shows until ContentLayoutListener restores the background captured before this
     * call.
     */
    override fun applyLayoutBackground(view: FrameLayout) {
        view.setBackgroundColor(Color.BLACK)
    }

    override fun getPageName(): String {
        return "shopee_pay_as_scanner_page"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 75) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val imageResults = data.getParcelableArrayListExtra<ImageData>("IMAGE_DIMENSION_DATA")!!
                    .map { image -> PickedImage(image.uri, image.width, image.height) }
                imagePickContinuation?.resume(PickImageResult.PickImageSuccess(imageResults))
            } else {
                imagePickContinuation?.resume(PickImageResult.PickImageError(null))
            }
            // Cleared so a later result cannot resume the same continuation twice, which a
            // CancellableContinuation rejects.
            imagePickContinuation = null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        SdkUtil.logDebugService("DynamicScannerActivity", "native scanner page onBackPressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate must run first, because it parses the props into the view model that
        // the start-time logic below reads.
        super.onCreate(savedInstanceState)
        ThemeManager.getInstance().setupContentViewStatubarTheme(this)
        activityRef = WeakReference(this)
        val viewModel = getViewModel()
        try {
            // redirect_ts takes priority over navigationStart; with neither present, -1 marks no
            // start time and onRenderFinished reports nothing.
            viewModel.startTime = if (viewModel.props.has("redirect_ts")) {
                JsonUtils.getString(viewModel.props, "redirect_ts").toLong()
            } else if (viewModel.props.has("navigationStart")) {
                JsonUtils.getString(viewModel.props, "navigationStart").toLong()
            } else {
                -1L
            }
            val currentTimeMillis = System.currentTimeMillis()
            val startTime = viewModel.startTime
            // A start time older than 10s means the activity was recreated; the metric is dropped
            if (startTime > 0L && currentTimeMillis - startTime > 10000L) {
                SdkUtil.logInfoService("DynamicScannerActivity", "parseStartTs activity reCreate, filter metric")
                viewModel.startTime = -1L
                viewModel.props.remove("redirect_ts")
                viewModel.props.remove("navigationStart")
                // Writes the trimmed props back so the store no longer holds the stale timestamps.
                DataStore.getStore(viewModel.accessKey).put("props", viewModel.props)
            }
        } catch (e: Throwable) {
            SdkUtil.logErrorService("DynamicScannerActivity", "recordFlowStart error: $e")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2048 is handled, and the grant check looks at the first permission
        // result alone.
        if (requestCode == 2048) {
            // If request is cancelled, the result arrays are empty
            val shouldGrant = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (shouldGrant) {
                SdkUtil.logInfoService("DynamicScannerActivity", "scanner page onRequestPermissionsResult granted")
                // On grant, the template refreshes and scan TTI is reported.
                dynamicView?.template?.refresh()
                getViewModel().reportScanTti()
            } else {
                val message = permissionMessage
                PermissionHelper.showSettingsDialog(
                    this,
                    "",
                    if (message.isNullOrEmpty()) g.S(R.string.sp_to_allow_camera_hint) else message,
                    object : PermissionHelper.PermissionCallback {
                        override fun onPopupPositive() {
                            SdkUtil.logInfoService(
                                "DynamicScannerActivity",
                                "scanner page showGotoSettingPermissionDialog user go to settings"
                            )
                            // Choosing settings closes the scanner page.
                            this@DynamicScannerActivity.finish()
                        }

                        override fun onPopupNegative() {
                            SdkUtil.logInfoService(
                                "DynamicScannerActivity",
                                "scanner page showGotoSettingPermissionDialog user cancel"
                            )
                        }

                        override fun permissionAction() {
                            SdkUtil.logInfoService(
                                "DynamicScannerActivity",
                                "scanner page showGotoSettingPermissionDialog permissionAction"
                            )
                        }
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flash flag is reset to false on every resume, before the template refresh.
        DynamicEngine.putBoolean(getViewModel().accessKey, "is_flash_light_on", false)
        dynamicView?.template?.refresh()
        if (firstResume) {
            // On the first resume only, this runnable runs after 3,000 ms on the main handler.
            MainThreadExecutor.getMainHandler().postDelayed(ScannerViewTrackRunnable(this, 3), 3000L)
            firstResume = false
        } else {
            DynamicBiTracker.trackOnView(this)
        }
        // TTI is reported on each resume that finds camera permission granted, in addition to the
        // report after a grant.
        if (PermissionUtil.hasPermissions(this, *arrayOf(Manifest.permission.CAMERA))) {
            getViewModel().reportScanTti()
        }
        MainThreadExecutor.post(
            DispatchRunnable(
                this,
                3
            )
        )
    }

    override fun onRenderFinished() {
        val viewModel = getViewModel()
        // Only a positive start time is reported; for example, a start of 1,000 and a render end
        // of 3,500 give a duration of 2,500 ms.
        if (viewModel.startTime > 0){
            val duration = System.currentTimeMillis() - viewModel.startTime
            val labels = Labels()
            labels.put("flow", "scan_qr_page_flow")
            labels.put("related_flow", null)
            labels.put("type", "lcp")
            // release_platform is added only when the template manager is enabled; related_flow is
            // always put as null.
            if (DynamoTemplateManager.isEnabled()) {
                labels.put("release_platform", "dynamo")
            }
            CyberEyeManager.reportMetric(MetricFactory.timedEventMetric("n_native_scanner_flow_duration", duration, labels))
        }
    }

    override fun onStop() {
        super.onStop()
        // Scans the running processes for this package at foreground importance. The result is
        // only logged, and a null list counts as not in the foreground.
        val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        var appOnForeground = false
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                if (info.processName == packageName &&
                    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    appOnForeground = true
                    break
                }
            }
        }
        SdkUtil.logDebugService("DynamicScannerActivity", "native scanner page onStop appOnForeground: $appOnForeground")
    }
}
