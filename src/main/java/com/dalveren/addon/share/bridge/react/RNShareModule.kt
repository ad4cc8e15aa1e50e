package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.share.ShareAddon
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.dalnezo.auth.password.core.CallbackDispatchRunnable
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

/**
 * The share add-on's React module: sharing data and the sharing panel, done by the app's share
 * callbacks. Answers of its calls are posted back to the main thread (ShareRunnable,
 * CallbackDispatchRunnable) and land in handleShareRequest (code 0 with the message as data, else
 * the error code and message) / handleShareResult (the panel's result), which resolve the promise.
 */
class RNShareModule(context: ReactApplicationContext, val addon: ShareAddon) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    /** Shares the payload's data to the app it names; the answer is the share's code and message. */
    @ReactMethod
    fun shareData(payload: String?, promise: Promise) {
        val activity = currentActivity
        val data = JsonHelper.fromJson(payload, SharingDataMessage::class.java)
        if (activity == null || data == null) {
            resolve(promise, BridgeResult2.ERROR, if (activity == null) "no activity" else "invalid payload")
            return
        }
        UiThreadUtil.runOnUiThread {
            addon.callbacks.share(activity, data) { error ->
                UiThreadUtil.runOnUiThread(ShareRunnable(error.errorMessage, this, error.errorCode, promise))
            }
        }
    }

    /** Shows the sharing panel the payload describes; the answer is the app picked, or none. */
    @ReactMethod
    fun showSharingPanel(payload: String?, promise: Promise) {
        val activity = currentActivity
        val message = JsonHelper.fromJson(payload, ShowSharingPanelMessage::class.java)
        if (activity == null || message == null) {
            resolve(promise, BridgeResult2.ERROR, if (activity == null) "no activity" else "invalid payload")
            return
        }
        UiThreadUtil.runOnUiThread {
            addon.callbacks.showShareSheet(activity, message) { result ->
                UiThreadUtil.runOnUiThread(CallbackDispatchRunnable(JsonHelper.toJson(result), this, 0, promise))
            }
        }
    }

    companion object {
        const val NAME = "GAShare"

        @JvmStatic
        fun handleShareRequest(message: String?, module: RNShareModule?, code: Int, promise: Promise) {
            resolve(promise, code, message)
        }

        /** The sharing panel's answer: [message] is the JSON of its ShowSharingPanelResult. */
        @JvmStatic
        fun handleShareResult(message: String?, module: RNShareModule?, code: Int, promise: Promise) {
            BridgeCallback<BridgeResult2<ShowSharingPanelResult?>>(promise)
                .resolve(BridgeResult2(code, JsonHelper.fromJson(message, ShowSharingPanelResult::class.java), ""))
        }

        private fun resolve(promise: Promise, code: Int, message: String?) {
            BridgeCallback<BridgeResult2<String>>(promise).resolve(
                if (code == BridgeResult2.SUCCESS) BridgeResult2.success(message ?: "")
                else BridgeResult2.error(code, message ?: "")
            )
        }
    }
}
