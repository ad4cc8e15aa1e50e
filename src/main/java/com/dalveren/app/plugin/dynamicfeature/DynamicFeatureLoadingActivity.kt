/*
 * Shows a transparent loading screen while feature modules, bundles or both download, and closes
 * it when the download ends. The provider reports module sessions through onResult and bundle
 * sessions through onProgress; each drops events for other sessions, stores progress in
 * progressPercent or downloadState, and refreshProgressUi merges both into dynamicLoader on the
 * main thread. Completion statuses finish the screen, and failures show a storage or network error
 * whose retry resets progress and restarts the download that loadType selects. This class only
 * reads loadType, the session ids, the name lists and dynamicLoader, so they must be set before
 * events arrive.
 */
package com.dalveren.app.plugin.dynamicfeature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.beeasy.renreren.R
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureProgressListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.activity.ActivityComponentImpl
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.react.dynamic.DynamicErrorHandler
import com.dalveren.app.react.dynamic.ReactDynamicErrorController
import com.dalveren.app.react.dynamic.NetworkErrorView
import com.dalveren.app.react.dynamic.ProgressView
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.AlertBar
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.DeviceUtils
import com.dalveren.app.util.Navigator
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.cybereye.record.Labels
import java.util.Objects

/**
 * Implements both listener interfaces so one instance can take module status and bundle progress;
 * onDestroy removes the ones that loadType implies.
 */
open class DynamicFeatureLoadingActivity : BaseActivity2(), ComponentProvider,
    DynamicFeatureResultListener, DynamicFeatureProgressListener {

    companion object {
        /**
         * Matches the modules-only branch (0) in onDestroy and retryDownload.
         */
        const val DEFAULT_TYPE = 0
    }

    /**
     * Set only in injectComponent and returned by getComponent; as a lateinit, reading it before
     * injection, or after a null user component, throws UninitializedPropertyAccessException.
     */
    private lateinit var dummyComponent: ActivityComponent
    @JvmField
    var loadType = DEFAULT_TYPE
    @JvmField
    var status = 0
    @JvmField
    var forceDownload: Boolean = false
    @JvmField
    var progressPercent = 0
    @JvmField
    var downloadState: Int = 0
    /**
     * Written from every successful onResult before the session check, so it can hold the status
     * of another session.
     */
    private var eventStatus: Int = 0
    @JvmField
    var sessionId: Int = 0
    /**
     * sessionId filters onResult and expectedSessionId filters onProgress. Events for
     * any other session are ignored, apart from a non-success code.
     */
    @JvmField
    var expectedSessionId: Int = 0

    /** Set by the component in injectComponent, as the base page fields are. */
    @JvmField
    var loadingController: LoadingController? = null
    @JvmField
    var alertBar: AlertBar? = null
    @JvmField
    var navigator: Navigator? = null

    @JvmField
    var dynamicLoader: ProgressView? = null
    @JvmField
    var errorView: NetworkErrorView? = null

    @JvmField
    var moduleNames: ArrayList<String> = ArrayList()
    @JvmField
    var bundleNames: ArrayList<String> = ArrayList()

    /**
     * Posts to the main thread so listener callbacks on any thread can call it. Example:
     * downloadState 40 and progressPercent 55 give 40 + 55 / 10 = 40 + 5 = 45.
     */
    fun refreshProgressUi() = SdkUtil.runOnMainThread {
        dynamicLoader?.loadingProgress = downloadState + if (progressPercent == 0) {
            0
        } else {
            progressPercent / 10
        }
    }

    /**
     * For a download of modules and bundles together: closes once both sides are complete, the
     * modules at progressPercent 100 and the bundles at downloadState 100.
     */
    fun maybeFinish() {
        // Both values must reach 100; with only one side at 100 the screen stays open.
        if (progressPercent >= 100 && downloadState >= 100) {
            SdkUtil.runOnMainThread { finishWithDelay() }
        }
    }

    private fun finishWithDelay() {
        // The elvis branch runs only when dynamicLoader is null, since postDelayed otherwise
        // yields a Boolean; with a loader, finish runs 200 ms later.
        dynamicLoader?.postDelayed(
            {
                finish()
            },
            200L
        ) ?: run {
            finish()
        }
    }

    /**
     * Logs the names, then shows the error inside dynamicLoader on the main thread; every caller
     * wires onRetry to retryDownload.
     */
    private fun showNetworkError(callback: ReactDynamicErrorController.ErrorCallback) {
        SpLoggerHelper.instance.log(
            "[Shopee DFM] DynamicFeatureLoadingActivity showDFNetworkError moduleNames = $moduleNames and bundleNames = $bundleNames"
        )
        SdkUtil.runOnMainThread {
            DynamicErrorHandler.showError(
                R.drawable.ic_network_error,
                R.string.label_rn_network_error,
                R.string.text_rn_network_error_message,
                dynamicLoader,
                callback
            )
        }
    }

    private fun showStorageError(callback: ReactDynamicErrorController.ErrorCallback) {
        SpLoggerHelper.instance.log(
            "[Shopee DFM] DynamicFeatureLoadingActivity showDFInsufficientStorageError moduleNames = $moduleNames and bundleNames = $bundleNames"
        )
        SdkUtil.runOnMainThread {
            DynamicErrorHandler.showError(
                R.drawable.ic_web_error_120,
                R.string.label_rn_insufficient_storage,
                R.string.text_rn_insufficient_storage_message,
                dynamicLoader,
                callback
            )
        }
    }

    /**
     * Modules come first, then bundles: ["a"] and ["b", "c"] give "a,b,c".
     */
    fun joinFeatureNames(): String {
        return ArrayList<String>().apply {
            this.addAll(moduleNames)
            this.addAll(bundleNames)
        }.joinToString(",")
    }

    override fun injectComponent(appUserComponent: AppUserComponent?) {
        // BaseActivity2 passes null while the application has no user component: nothing to inject.
        appUserComponent ?: return
        // This screen holds no presenters, so the module gets no AlbumInfoHolder.
        ActivityComponentImpl(
            ActivityModule(this, null),
            appUserComponent
        ).apply {
            // Kept for getComponent.
            this@DynamicFeatureLoadingActivity.dummyComponent = this
            // requireNonNull throws a NullPointerException with this message when the app
            // component returns null.
            this@DynamicFeatureLoadingActivity.networkEventBus = Objects.requireNonNull(
                appComponent.networkEventBus(),
                "Cannot return null from a non-@Nullable component method"
            )
            this@DynamicFeatureLoadingActivity.uiEventBus = Objects.requireNonNull(
                appComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"
            )
            this@DynamicFeatureLoadingActivity.loadingController = loadingControllerProvider.get()
            // The user info is only null-checked, not stored: a null value throws here.
            Objects.requireNonNull(
                appComponent.userInfo(),
                "Cannot return null from a non-@Nullable component method"
            )
            this@DynamicFeatureLoadingActivity.alertBar = alertBarProvider.get()
            this@DynamicFeatureLoadingActivity.navigator = navigatorProvider.get()
            // The navigator field comes from navigatorProvider; the app component's navigator is
            // only null-checked.
            Objects.requireNonNull(
                appComponent.navigator(),
                "Cannot return null from a non-@Nullable component method"
            )
            this@DynamicFeatureLoadingActivity.trackingConfig = Objects.requireNonNull(
                appComponent.trackingService(),
                "Cannot return null from a non-@Nullable component method"
            )
            this@DynamicFeatureLoadingActivity.tracker = trackerProvider.get()
            this@DynamicFeatureLoadingActivity.settingStore = Objects.requireNonNull(
                appComponent.settingStore(),
                "Cannot return null from a non-@Nullable component method"
            )
        }
    }

    override fun isTransparentActivity(): Boolean {
        return true
    }

    /**
     * Switches the loader into progress mode, logs the names and records the start event labelled
     * with loadType.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        SdkUtil.runOnMainThread { dynamicLoader?.handleChangeToProgressMode() }
        SpLoggerHelper.instance.log(
            "[Shopee DFM] DynamicFeatureLoadingActivity onCreateUI moduleNames = $moduleNames and bundleNames = $bundleNames"
        )
        FlowTracker.recordDynamicFeatureLoading(
            "dynamic_feature_loading_event_start",
            joinFeatureNames(),
            Labels().apply {
                put("type", loadType.toString())
            }
        )
    }

    override fun getComponent(): Any {
        return dummyComponent
    }

    /**
     * Every finishing path comes here; overridePendingTransition(0, 0) after super.finish removes
     * the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * A non-success code shows the network error whatever the session; on success, data is
     * asserted non-null and throws a NullPointerException when missing.
     */
    override fun onResult(progress: BridgeResult2<GetDownloadSessionStatusResponse>) {
        if (progress.code == ResponseStatus.SUCCESS.value) {
            // Inside run, unqualified status, sessionId, totalBytesToDownload, bytesDownloaded and
            // errorCode read the response; the activity's own fields are qualified with this@.
            progress.data!!.run {
                this@DynamicFeatureLoadingActivity.eventStatus = status

                if (sessionId == this@DynamicFeatureLoadingActivity.sessionId) {
                    when (status) {
                        2,
                        3 -> {
                            if (totalBytesToDownload > 0) {
                                // Example: 3,000,000 of 12,000,000 bytes gives 0.25 * 100 = 25.
                                // The guard above skips a zero total, which would divide by zero.
                                progressPercent =
                                    ((bytesDownloaded.toDouble() / totalBytesToDownload) * 100).toInt()
                                refreshProgressUi()
                            }
                        }
                        // Status 4 finishes after the delay, while 5 and 7 finish at once.
                        4 -> {
                            SdkUtil.runOnMainThread { finishWithDelay() }
                        }
                        5 -> {
                            finish()
                        }
                        6 -> {
                            // -10 marks a failure caused by insufficient storage
                            if (errorCode == -10) {
                                showStorageError(object : ReactDynamicErrorController.ErrorCallback {
                                    override fun onRetry() {
                                        retryDownload()
                                    }
                                })
                            } else {
                                showNetworkError(object : ReactDynamicErrorController.ErrorCallback {
                                    override fun onRetry() {
                                        retryDownload()
                                    }
                                })
                            }
                        }
                        7 -> {
                            finish()
                        }
                        8 -> {
                            // The screen then stays open; onActivityResult closes it if request
                            // 12021 comes back cancelled.
                            DynamicFeatureHolder.provider.confirmInstall(
                                this@DynamicFeatureLoadingActivity,
                                this@DynamicFeatureLoadingActivity.sessionId
                            )
                        }
                    }
                }
            }
        } else {
            showNetworkError(object : ReactDynamicErrorController.ErrorCallback {
                override fun onRetry() {
                    retryDownload()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the screen waiting for further status events.
        if (requestCode == 12021 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listeners that match loadType: status for 0, progress for 1, both for 2.
        when (loadType) {
            0 -> {
                DynamicFeatureHolder.provider.removeStatusListener(this)
            }
            1 -> {
                DynamicFeatureHolder.provider.removeProgressListener(this)
            }
            2 -> {
                DynamicFeatureHolder.provider.removeStatusListener(this)
                DynamicFeatureHolder.provider.removeProgressListener(this)
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs only when the chained result is null, which includes a
        // null dynamicLoader.
        dynamicLoader?.handleBack() ?: super.onBackPressed()
    }

    /**
     * Non-success codes show the network error for any session; success events apply only when
     * rnSessionId equals expectedSessionId, and data is asserted non-null.
     */
    override fun onProgress(result: BridgeResult2<GetRNDownloadSessionStatusResponse>) {
        if (result.code == ResponseStatus.SUCCESS.value) {
            result.data!!.run {
                if (rnSessionId == expectedSessionId) {
                    if (status == 6) {
                        // An available storage of exactly 0 picks the storage error; any other
                        // amount picks the network error.
                        if (DeviceUtils.availableStorage() == 0L) {
                            showStorageError(object : ReactDynamicErrorController.ErrorCallback {
                                override fun onRetry() {
                                    retryDownload()
                                }
                            })
                        } else {
                            showNetworkError(object : ReactDynamicErrorController.ErrorCallback {
                                override fun onRetry() {
                                    retryDownload()
                                }
                            })
                        }
                    }
                    // Runs for every matching event, including status 6 after the error is shown,
                    // with no clamping of the value.
                    downloadState = progress
                    refreshProgressUi()
                }
            }
        } else {
            showNetworkError(object : ReactDynamicErrorController.ErrorCallback {
                override fun onRetry() {
                    retryDownload()
                }
            })
        }
    }

    /**
     * Resets both progress values so the bar shows 0, records a retry event, then starts the
     * download for loadType again with fresh callbacks built around this activity;
     * requiresConfirmation is always 0.
     */
    private fun retryDownload() {
        SdkUtil.runOnMainThread { dynamicLoader?.handleChangeToProgressMode() }
        var requiresConfirmation: Int? = 0
        progressPercent = 0
        downloadState = 0
        refreshProgressUi()
        SpLoggerHelper.instance.log(
            "[Shopee DFM] DynamicFeatureLoadingActivity retryDownload moduleNames = $moduleNames and bundleNames = $bundleNames"
        )

        FlowTracker.recordDynamicFeatureLoading(
            "dynamic_feature_loading_event_retry",
            joinFeatureNames(),
            Labels().apply {
                put("type", loadType.toString())
            }
        )

        // A loadType outside 0 to 2 matches no branch, so nothing is downloaded.
        when (loadType) {
            //receive loading status for modules
            0 -> {
                DynamicFeatureHolder.provider.downloadDFModules(
                    moduleNames,
                    requiresConfirmation,
                    forceDownload,
                    ModuleProgressCallback(this),
                    NoOpStatusCallback()
                )
            }

            //monitor download progress for bundle
            1 -> {
                DynamicFeatureHolder.provider.downloadRNBundlesOnly(
                    bundleNames,
                    requiresConfirmation,
                    forceDownload,
                    BundleProgressCallback(this),
                    NoOpResultCallback()
                )
            }

            //receive feature installation progress for both bundle and module
            2 -> {
                DynamicFeatureHolder.provider.downloadRNBundles(
                    moduleNames, bundleNames, requiresConfirmation, forceDownload,
                    InstallProgressCallback(this),
                    NoOpDownloadCallback(),
                    null,
                    null
                )
            }
        }
    }
}
