package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller

import android.content.Intent
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.util.JsonParser
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

/**
 * The media controller bridge ("GAMediaController"). Each call names the React tag of the page
 * it comes from; calls from a page other than the current host are dropped unanswered, as in the
 * other host modules. The host's helper serves the call and receives the activity results.
 */
abstract class MediaControllerModule(context: ReactApplicationContext) :
    ReactBaseActivityResultModule<BaseMediaControllerHelper>(context) {

    override fun getName(): String = NAME

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHelper(false)?.onActivityResult(currentActivity, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
    }

    /** The app decides how images are compressed; this base has no compressor. */
    @ReactMethod
    open fun compressLocalImageToFileSize(json: String, promise: Promise) {
        BridgeCallback<DataResponse<Any>>(promise).resolve(DataResponse.error("Not implemented"))
    }

    @ReactMethod
    open fun getImage(requestCode: Int, json: String, promise: Promise) {
        if (!isMatchingReactTag(requestCode)) return
        getHelper()?.getImage(BridgeCallback(promise))
    }

    @ReactMethod
    open fun getVideo(requestCode: Int, json: String, promise: Promise) {
        if (!isMatchingReactTag(requestCode)) return
        val callback = BridgeCallback<DataResponse<com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse>>(promise)
        val request = parse(json, GetVideoRequest::class.java, callback) ?: return
        getHelper()?.getVideo(host!!, request, callback)
    }

    @ReactMethod
    open fun getRecentImage(requestCode: Int, json: String, promise: Promise) {
        if (!isMatchingReactTag(requestCode)) return
        getHelper()?.getRecentImage(BridgeCallback(promise))
    }

    @ReactMethod
    open fun editImage(requestCode: Int, json: String, promise: Promise) {
        if (!isMatchingReactTag(requestCode)) return
        val callback = BridgeCallback<DataResponse<com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse>>(promise)
        val request = parse(json, EditImageRequest::class.java, callback) ?: return
        getHelper()?.editImage(host!!, request, callback)
    }

    @ReactMethod
    open fun cropImage(requestCode: Int, json: String, promise: Promise) {
        if (!isMatchingReactTag(requestCode)) return
        val callback = BridgeCallback<DataResponse<com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse>>(promise)
        val request = parse(json, CropImageRequest::class.java, callback) ?: return
        getHelper()?.cropImage(host!!, request, callback)
    }

    /** Params that are not valid JSON are answered with an error and give null. */
    private fun <T, R> parse(json: String, type: Class<T>, callback: BridgeCallback<DataResponse<R>>): T? {
        val request = try {
            JsonParser.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
        if (request == null) {
            callback.resolve(DataResponse.error("Invalid params"))
        }
        return request
    }

    companion object {
        const val NAME = "GAMediaController"

        /**
         * Answers a call posted back to the main thread (SspAuthCallbackTask and its kin, kind 1):
         * the promise gets a DataResponse with the code and message, code 0 being success.
         */
        @JvmStatic
        fun notifyCallback(promise: Promise, module: MediaControllerModule?, code: Int, message: String?) {
            notify(promise, code, message)
        }

        @JvmStatic
        fun notifyError(promise: Promise, module: MediaControllerModule?, code: Int, message: String?) {
            notify(promise, code, message)
        }

        @JvmStatic
        fun notifyResult(promise: Promise, module: MediaControllerModule?, code: Int, message: String?) {
            notify(promise, code, message)
        }

        private fun notify(promise: Promise, code: Int, message: String?) {
            BridgeCallback<DataResponse<Any>>(promise).resolve(
                if (code == DataResponse.SUCCESS) DataResponse.success() else DataResponse.error(code, message)
            )
        }
    }
}
