/*
 * Exposes three promise-based methods to JavaScript under the name GADataBridge. Each one parses
 * its JSON argument with BaseResponse2.fromJson into a request type. It then calls one DataBridge
 * method with a completion lambda, and that lambda passes the result to resolvePromise to settle
 * the promise.
 */
package com.dalveren.addon.databridge.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonElement
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = RNDataBridgeModule.MODULE_NAME)
class RNDataBridgeModule(private val provider: DataBridge) :
    ReactContextBaseJavaModule() {
    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * A Success resolves the promise with the result's JSON data. A Failure rejects it, using the
     * error code turned into a string as the code, along with the error message. The reject call
     * uses a safe call on the callback's nullable promise, so nothing is rejected when that
     * promise is null.
     */
    private fun resolvePromise(callback: BridgeCallback<JsonElement>, result: DataBridgeResult) {
        when (result) {
            is DataBridgeResult.Success -> callback.resolve(result.data)
            is DataBridgeResult.Failure -> callback.promise?.reject(
                "${result.errorCode}",
                result.errorMessage
            )
        }
    }

    @ReactMethod
    fun get(str: String?, promise: Promise) {
        // Parsing runs before the provider is called and sits outside any try block, so a parse
        // exception leaves this method without settling the promise.
        val request: DataBridgeRequest = BaseResponse2.fromJson(str, DataBridgeRequest::class.java)
        provider.postData(request) { response ->
            resolvePromise(BridgeCallback(promise), response)
        }
    }

    @ReactMethod
    fun post(str: String?, promise: Promise) {
        val request: DataBridgeRequest = BaseResponse2.fromJson(str, DataBridgeRequest::class.java)
        provider.requestData(request) { response ->
            resolvePromise(BridgeCallback(promise), response)
        }
    }

    @ReactMethod
    fun transformText(str: String?, promise: Promise) {
        val request: TextTransformRequest = BaseResponse2.fromJson(str, TextTransformRequest::class.java)
        provider.collectData(request) { response ->
            resolvePromise(BridgeCallback(promise), response)
        }
    }

    companion object {
        const val MODULE_NAME = "GADataBridge"
    }
}
