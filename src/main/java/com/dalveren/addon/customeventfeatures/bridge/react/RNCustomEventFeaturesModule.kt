/*
 * Exposes one method to JavaScript. It parses an event JSON string with the shared Gson instance
 * into a CustomEventFeaturesModel. It then hands that model and a promise-backed callback to the
 * CustomEventFeatures provider, which settles the promise on success.
 */
package com.dalveren.addon.customeventfeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.customeventfeatures.CustomEventFeatures
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = RNCustomEventFeaturesModule.NAME)
class RNCustomEventFeaturesModule(
    reactContext: ReactApplicationContext,
    private val provider: CustomEventFeatures
) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun postCustomEvent(json: String, promise: Promise) {
        val callback: BridgeCallback<Any?> = BridgeCallback(promise)
        try {
            val model: CustomEventFeaturesModel = JsonHelper.gson.fromJson(json, CustomEventFeaturesModel::class.java)
            provider.postCustomEvent(model, callback)
        } catch (e: Exception) {
            callback.resolve(BridgeResult2.error(e.message ?: ""))
        }
    }

    companion object {
        const val NAME = "CustomEventFeatures"
    }

}
