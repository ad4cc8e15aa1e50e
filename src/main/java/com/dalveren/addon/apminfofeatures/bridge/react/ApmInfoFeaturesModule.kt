/*
 * Exposes the page tracker's current page data to React Native as module "APMInfoFeatures". Each
 * method reads the tracker's page strategy and resolves the JS promise with a JSON-serialized
 * BridgeResult2. Any exception becomes an error result rather than a rejection. Each method also
 * returns the value it read, or "" if reading failed.
 */
package com.dalveren.addon.apminfofeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.apminfofeatures.ApmInfoFeatures
import com.dalveren.addon.apminfofeatures.json.PageIdInfo
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.navigator.JsonSerializer

@ReactModule(name = ApmInfoFeaturesModule.NAME)
class ApmInfoFeaturesModule constructor(reactContext: ReactApplicationContext, private val provider: ApmInfoFeatures) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun currentPageID(promise: Promise): String {
        var pageId = ""
        try {
            val currentPageId = LuBanMgr.getPageTracker().pageStrategy.pageId
            promise.resolve(
                JsonSerializer.gson.toJson(
                    BridgeResult2.success(
                        PageIdInfo(currentPageId)
                    )
                )
            )
            // This runs only after the promise is resolved with success, so the catch path leaves
            // the return value as "".
            pageId = currentPageId
        } catch (ex: Exception) {
            // An exception without a message yields an error result whose message is an empty
            // string.
            promise.resolve(JsonSerializer.gson.toJson(BridgeResult2.error(ex.message ?: "")))
        }
        return pageId
    }

    @ReactMethod
    fun currentFromPageID(promise: Promise): String {
        var frompageId = ""
        try {
            val currentFromPageId = LuBanMgr.getPageTracker().pageStrategy.pageUrl
            promise.resolve(
                JsonSerializer.gson.toJson(
                    BridgeResult2.success(
                        PageIdInfo(currentFromPageId)
                    )
                )
            )
            frompageId = currentFromPageId
        } catch (ex: Exception) {
            promise.resolve(JsonSerializer.gson.toJson(BridgeResult2.error(ex.message ?: "")))
        }
        return frompageId
    }

    companion object {
        const val NAME = "APMInfoFeatures"
    }
}
