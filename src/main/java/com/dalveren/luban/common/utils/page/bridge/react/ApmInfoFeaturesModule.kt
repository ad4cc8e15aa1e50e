/*
 * Exposes the current page URL and page id to React Native JavaScript as promise-based methods of
 * the APMInfoFeatures module. Each public method reads its value through a private helper that
 * picks ActivePageInfo or PageUtils by the FeatureToggles.useActivePageInfo switch. It then wraps
 * the value in an ApmInfoFeaturesModel inside a ReactResponse and resolves the promise with Gson's
 * JSON string.
 */
package com.dalveren.luban.common.utils.page.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.page.bridge.json.ApmInfoFeaturesModel
import com.dalveren.luban.module.react.ReactResponse
import com.dalveren.luban.toggle.FeatureToggles

@ReactModule(name = ApmInfoFeaturesModule.NAME)
class ApmInfoFeaturesModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "APMInfoFeatures"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun currentFromPageID(promise: Promise): String {
        var currentPageID: String = ""
        try {
            val pageUrl = currentFromPageID()
            // The page URL is stored in the pageId field, so JavaScript reads the URL under the
            // "pageId" key.
            val data = ApmInfoFeaturesModel(
                pageUrl
            )
            promise.resolve(
                GsonHelper.toJson(ReactResponse<ApmInfoFeaturesModel>(0, data, ""))
            )
            // Set only after resolve returns, so any exception leaves the empty default as the
            // return value.
            currentPageID = pageUrl
        } catch (e: Exception) {
            promise.resolve(
                GsonHelper.toJson(ReactResponse<ApmInfoFeaturesModel>(1, ReactResponse.EMPTY_DATA, e.message ?: ""))
            )
        }
        return currentPageID
    }

    @ReactMethod
    fun currentPageID(promise: Promise): String {
        var currentPageID: String = ""
        try {
            val pageID = currentPageID()
            val data = ApmInfoFeaturesModel(
                pageID
            )
            promise.resolve(
                GsonHelper.toJson(ReactResponse<ApmInfoFeaturesModel>(0, data, ""))
            )
            currentPageID = pageID
        } catch (e: Exception) {
            promise.resolve(
                GsonHelper.toJson(ReactResponse<ApmInfoFeaturesModel>(1, ReactResponse.EMPTY_DATA, e.message ?: ""))
            )
        }
        return currentPageID
    }

    /**
     * The source follows FeatureToggles.useActivePageInfo, the same switch currentPageID uses,
     * so the URL and id come from one source.
     */
    private fun currentFromPageID(): String {
        return if (FeatureToggles.useActivePageInfo) {
            ActivePageInfo.pageUrl
        } else {
            PageUtils.pageUrl
        }
    }

    private fun currentPageID(): String {
        return if (FeatureToggles.useActivePageInfo) {
            ActivePageInfo.pageId
        } else {
            PageUtils.pageId
        }
    }
}
