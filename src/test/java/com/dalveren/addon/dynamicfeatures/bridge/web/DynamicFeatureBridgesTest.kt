package com.dalveren.addon.dynamicfeatures.bridge.web

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.DynamicFeatureProvider
import com.dalveren.addon.dynamicfeatures.proto.DFModuleAndRNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleCancelListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleInstallListener
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadCombinedListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureProgressListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRNBundleStatus
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.RNBundleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleResultListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ResponseListener
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicFeatureBridgesTest {

    /** Inits any names it gets (refusing none, as the real provider does) and knows one bundle. */
    private class Provider : DynamicFeatureProvider {
        val initialised = mutableListOf<List<String>>()

        override fun initDFModules(moduleNames: List<String>, callback: ResponseListener?) {
            initialised += moduleNames
            callback?.onResult(
                if (moduleNames.isEmpty()) BridgeResult2.error("moduleNames should not be empty") else BridgeResult2.success()
            )
        }

        override fun getRNBundleStatus(bundleNames: List<String>, listener: RNBundleStatusListener) {
            if ("broken" in bundleNames) throw IllegalStateException("store gone")
            listener.onResult(BridgeResult2.success(GetRNBundleStatusResponse(bundleNames.map { DynamicFeaturesRNBundleStatus(it, 1) })))
        }

        override fun getDownloadSessionStatus(moduleNames: List<String>, listener: DynamicFeatureResultListener) = Unit
        override fun downloadDFModules(moduleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: DFModuleDownloadListener, listener: DynamicFeatureResultListener) = Unit
        override fun confirmInstall(activity: Activity, sessionId: Int) = Unit
        override fun getDFModuleStatus(moduleNames: List<String>, listener: DFModuleStatusListener) = Unit
        override fun installDFModules(moduleNames: List<String>, listener: DFModuleInstallListener) = Unit
        override fun cancelDFModulesInstall(moduleNames: List<String>, cancelListener: DFModuleCancelListener?) = Unit
        override fun downloadRNBundles(moduleNames: List<String>, bundleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: DownloadCombinedListener, listener: RNBundleResultListener, dfProgressListener: DynamicFeatureResultListener?, rnProgressListener: DynamicFeatureProgressListener?) = Unit
        override fun getDFModuleAndRNBundleStatus(moduleNames: List<String>, bundleNames: List<String>, listener: DFModuleAndRNBundleStatusListener) = Unit
        override fun downloadRNBundlesOnly(bundleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: RNBundleDownloadListener, listener: DynamicFeatureProgressListener) = Unit
        override fun cancelRNBundleDownload(bundleNames: List<String>) = Unit
        override fun addStatusListener(listener: DynamicFeatureResultListener) = Unit
        override fun removeStatusListener(listener: DynamicFeatureResultListener) = Unit
        override fun addProgressListener(listener: DynamicFeatureProgressListener) = Unit
        override fun removeProgressListener(listener: DynamicFeatureProgressListener) = Unit
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun initDFModulesPassesTheNamesAndANullRequestAsNoNames() {
        val provider = Provider()
        DynamicFeatureHolder.provider = provider
        val page = RecordingBridgeCallback()
        val bridge = InitDFModulesBridge(context)
        bridge.onAttachView(WebView(context), page)

        bridge.onBridgeCalled("1", InitDFModulesRequest(listOf("dfpluginseabank")))
        bridge.onBridgeCalled("2", null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(listOf("dfpluginseabank"), emptyList<String>()), provider.initialised)
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"responseData\":{\"error\":0"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("moduleNames should not be empty"))
    }

    @Test
    fun rnBundleStatusAnswersTheProviderResultOrAnError() {
        DynamicFeatureHolder.provider = Provider()
        val page = RecordingBridgeCallback()
        val bridge = GetRNBundleStatusBridge(context)
        bridge.onAttachView(WebView(context), page)

        bridge.onBridgeCalled("1", GetRNBundleStatusRequest(listOf("home")))
        bridge.onBridgeCalled("2", null)
        bridge.onBridgeCalled("3", GetRNBundleStatusRequest(listOf("broken")))

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("{\"bundleName\":\"home\",\"status\":1}"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("bundleNames should not be empty"))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("store gone"))
    }
}
