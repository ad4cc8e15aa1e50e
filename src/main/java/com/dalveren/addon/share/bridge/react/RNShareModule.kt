package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.share.ShareAddon
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The share add-on's React module. Answers of its calls are posted back to the main thread
 * (ShareRunnable, CallbackDispatchRunnable) and land in handleShareRequest / handleShareResult,
 * which resolve the call's promise: code 0 with the message as data, else the error code and
 * message.
 */
class RNShareModule(context: ReactApplicationContext, val addon: ShareAddon) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAShare"

        @JvmStatic
        fun handleShareRequest(message: String?, module: RNShareModule?, code: Int, promise: Promise) {
            resolve(promise, code, message)
        }

        @JvmStatic
        fun handleShareResult(message: String?, module: RNShareModule?, code: Int, promise: Promise) {
            resolve(promise, code, message)
        }

        private fun resolve(promise: Promise, code: Int, message: String?) {
            BridgeCallback<BridgeResult2<String>>(promise).resolve(
                if (code == BridgeResult2.SUCCESS) BridgeResult2.success(message ?: "")
                else BridgeResult2.error(code, message ?: "")
            )
        }
    }
}
