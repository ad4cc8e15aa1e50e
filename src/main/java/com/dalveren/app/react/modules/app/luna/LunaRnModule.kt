/*
 * Exposes a React Native module that takes a JSON string from JavaScript, runs it through
 * LunaRequestHelper and settles the JS promise with a DataResponse. getValue wraps the promise in
 * a BridgeCallback and queues sendResult on AsyncExecutor. sendResult resolves the promise in both
 * of its paths, so callers get failures as error responses rather than as rejections.
 */
package com.dalveren.app.react.modules.app.luna

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.util.luna.LunaRequestHelper
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.JsonParser

@ReactModule(name = LunaRnModule.NAME)
class LunaRnModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * JavaScript looks the module up by this name, so renaming NAME breaks every JS caller.
     */
    override fun getName(): String = NAME

    @ReactMethod
    fun getValue(parameters: String?, promise: Promise) {
        val bridgeCallback = BridgeCallback<DataResponse<Any>>(promise)
        // The parsing and the request run on AsyncExecutor, not on the bridge thread that calls
        // getValue, and the promise is settled from there.
        AsyncExecutor.execute { sendResult(parameters, bridgeCallback) }
    }

    companion object {
        const val NAME = "GALunaManager"

        /**
         * Asks Luna with the JSON parameters and settles the callback with the answer; null or empty
         * parameters, or a failed request, resolve with an error response.
         */
        @JvmStatic
        fun sendResult(parameters: String?, bridgeCallback: BridgeCallback<DataResponse<Any>>) {
            if (parameters.isNullOrEmpty()) {
                bridgeCallback.resolve(DataResponse.error())
            } else {
                try {
                    // Malformed JSON throws here and is caught below, so it yields the same error
                    // response as empty input.
                    val param = JsonParser.gson.fromJson(parameters, JsonObject::class.java)
                    val result = LunaRequestHelper.requestLuna(param)
                    bridgeCallback.resolve(DataResponse.success(result))
                } catch (e: Exception) {
                    // The exception is logged before resolving, because JS only receives a generic
                    // error response without the cause.
                    AppLogger.logException(e)
                    bridgeCallback.resolve(DataResponse.error())
                }
            }
        }
    }
}
