package com.dalveren.addon.dynamicfeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.google.android.exoplayer2.audio.MultiTaskRunnable
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.StartDownloadResponse
import com.dalveren.app.plugin.dynamicfeature.NoOpStatusCallback
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

/**
 * The dynamic features add-on's React module: a page asks for feature modules, and the provider
 * downloads them, showing its loading screen while any of them is missing.
 */
@ReactModule(name = RNDynamicFeaturesModule.NAME)
class RNDynamicFeaturesModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    /** The request ({moduleNames, progress, hideCancelButton}) is handled on the main thread, where the screen opens. */
    @ReactMethod
    fun downloadDFModules(json: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread(
            MultiTaskRunnable(promise, json.orEmpty(), MultiTaskRunnable.TYPE_RN_DYNAMIC_FEATURES_MODULE_START_ACTIVITY)
        )
    }

    companion object {
        const val NAME = "GADynamicFeatures"

        /** Starts the download; the promise gets the started session, or the error. */
        @JvmStatic
        fun handleRequest(promise: Promise, json: String) {
            val callback = BridgeCallback<BridgeResult2<*>>(promise)
            val request = JsonHelper.fromJson(json, DownloadDFModulesRequest::class.java)
            @Suppress("SENSELESS_COMPARISON")
            if (request == null || request.moduleNames == null) {
                callback.resolve(BridgeResult2.error("moduleNames should not be empty"))
                return
            }
            DynamicFeatureHolder.provider.downloadDFModules(
                request.moduleNames,
                request.progress,
                request.hideCancelButton,
                object : DFModuleDownloadListener {
                    override fun onResult(result: BridgeResult2<StartDownloadResponse>) {
                        callback.resolve(result)
                    }
                },
                NoOpStatusCallback(),
            )
        }
    }
}
