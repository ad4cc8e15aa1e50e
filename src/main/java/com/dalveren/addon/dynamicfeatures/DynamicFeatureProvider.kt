package com.dalveren.addon.dynamicfeatures

import android.app.Activity
import com.dalveren.addon.dynamicfeatures.proto.DFModuleAndRNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleCancelListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleInstallListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadCombinedListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureProgressListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleResultListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ResponseListener

/**
 * Downloads, installs and initialises the app's dynamic feature modules and React Native bundles
 * for the bridges and screens that ask for them. Every answer goes to the listener handed in.
 */
interface DynamicFeatureProvider {
    fun getDownloadSessionStatus(moduleNames: List<String>, listener: DynamicFeatureResultListener)

    fun downloadDFModules(
        moduleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DFModuleDownloadListener,
        listener: DynamicFeatureResultListener,
    )

    fun getRNBundleStatus(bundleNames: List<String>, listener: RNBundleStatusListener)

    /** Shows the store's confirmation dialog for the download session [sessionId]. */
    fun confirmInstall(activity: Activity, sessionId: Int)

    fun getDFModuleStatus(moduleNames: List<String>, listener: DFModuleStatusListener)

    fun installDFModules(moduleNames: List<String>, listener: DFModuleInstallListener)

    fun initDFModules(moduleNames: List<String>, callback: ResponseListener?)

    fun cancelDFModulesInstall(moduleNames: List<String>, cancelListener: DFModuleCancelListener?)

    fun downloadRNBundles(
        moduleNames: List<String>,
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DownloadCombinedListener,
        listener: RNBundleResultListener,
        dfProgressListener: DynamicFeatureResultListener?,
        rnProgressListener: DynamicFeatureProgressListener?,
    )

    fun getDFModuleAndRNBundleStatus(
        moduleNames: List<String>,
        bundleNames: List<String>,
        listener: DFModuleAndRNBundleStatusListener,
    )

    fun downloadRNBundlesOnly(
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: RNBundleDownloadListener,
        listener: DynamicFeatureProgressListener,
    )

    fun cancelRNBundleDownload(bundleNames: List<String>)

    fun addStatusListener(listener: DynamicFeatureResultListener)

    fun removeStatusListener(listener: DynamicFeatureResultListener)

    fun addProgressListener(listener: DynamicFeatureProgressListener)

    fun removeProgressListener(listener: DynamicFeatureProgressListener)
}
