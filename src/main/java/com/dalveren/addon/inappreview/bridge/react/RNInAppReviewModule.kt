package com.dalveren.addon.inappreview.bridge.react

import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.inappreview.InAppReview
import com.dalveren.addon.inappreview.bridge.ReviewRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/** React Native side of the review requests, "GAInAppReview"; each resolves with its result as JSON. */
@ReactModule(name = RNInAppReviewModule.NAME)
class RNInAppReviewModule(reactContext: ReactApplicationContext, private val review: InAppReview) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = NAME

    @ReactMethod
    fun requestReview(requestId: Int, payload: String?, promise: Promise) = run("requestReview", payload, promise)

    @ReactMethod
    fun requestNativeReview(requestId: Int, payload: String?, promise: Promise) = run("requestNativeReview", payload, promise)

    private fun run(method: String, payload: String?, promise: Promise) =
        (JsonHelper.fromJson(payload, ReviewRequest::class.java) ?: ReviewRequest())
            .run(review, method, currentActivity) { promise.resolve(JsonHelper.gson.toJson(it)) }

    companion object {
        const val NAME = "GAInAppReview"
    }
}
