/*
 * Exposes PFB operations to JavaScript under the name GAPFBManager. downloadPFB parses a JSON
 * request and hands the download to the observer. The observer's listener later settles the
 * promise through PfbCallbackImpl. setPFB parses its request, applies it and settles at once. In
 * both methods, failures resolve the promise with an error result instead of rejecting it.
 */
package com.dalveren.addon.pfbmanager.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.pfbmanager.PfbDownloadListener
import com.dalveren.addon.pfbmanager.PfbObserver
import com.dalveren.addon.pfbmanager.proto.DownloadPfbRequest
import com.dalveren.addon.pfbmanager.proto.SetPfbRequest
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = RNPfbManagerModule.NAME)
class RNPfbManagerModule(context: ReactApplicationContext,
                         private val pfbManager: PfbObserver)
    : ReactContextBaseJavaModule(context) {

    override fun getName(): String = RNPfbManagerModule.NAME

    @ReactMethod
    fun downloadPFB(type: Int, json: String?, promise: Promise) {
        val callback = BridgeCallback<Any>(promise)
        try {
            BaseResponse2.fromJson(json, DownloadPfbRequest::class.java)?.let { r ->

                pfbManager.download(currentActivity,
                        r.deleteCache,
                        PfbCallbackImpl(callback))

            }
        } catch (e: Exception) {
            // Only exceptions thrown while parsing or starting the download land here. Errors
            // reported later arrive through PfbCallbackImpl.onError.
            callback.resolve(BridgeResult2.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun setPFB(json: String?, promise: Promise) {

        try {
            BaseResponse2.fromJson(json, SetPfbRequest::class.java)?.let { r ->
                pfbManager.setPfb(r.displayName, r.baseUrl)
            }
            // The success result is converted to a WritableMap by hand, because this method
            // resolves the raw promise rather than going through a BridgeCallback.
            promise.resolve(JsonSerializer.ResultMapper.toWritableMap(BridgeResult2.success()))
        } catch (ex: Exception) {
            val result = BridgeResult2.error(ex.message ?: "")
            promise.resolve(JsonSerializer.ResultMapper.toWritableMap(result))
        }
    }

    /**
     * Adapts the observer's download listener to the bridge callback, so the JavaScript promise
     * settles when the download finishes or fails.
     */
    internal class PfbCallbackImpl(private val callback: BridgeCallback<Any>) : PfbDownloadListener {

        override fun onSuccess() {
            callback.resolve(BridgeResult2.success())
        }

        override fun onError(e: Exception?) {
            // A null exception, or one with no message, becomes an empty error message.
            callback.resolve(BridgeResult2.error(e?.message ?: ""))
        }
    }

    companion object {
        const val NAME = "GAPFBManager"
    }

}
