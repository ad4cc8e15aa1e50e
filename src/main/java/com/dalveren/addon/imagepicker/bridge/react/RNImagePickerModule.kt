package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickImagesResponse
import com.dalveren.addon.imagepicker.proto.react.PickerOptions
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * React Native side of the image picker. Each call runs on the main thread in its own coroutine;
 * picks end when the host activity passes its result on through [onActivityResult].
 */
@ReactModule(name = RNImagePickerModule.NAME)
class RNImagePickerModule(
    reactContext: ReactApplicationContext,
    private val provider: ImagePickerService
) : ReactBaseActivityResultModule<RNImagePickerHelper>(reactContext) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun getName(): String = NAME

    override fun initHelper(activity: ReactActivity2?): RNImagePickerHelper = RNImagePickerHelper(provider)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        provider.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) = Unit

    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    @ReactMethod
    fun pickImage(reactTag: Int, params: String, promise: Promise) =
        launchPick(reactTag, params, promise, RNImagePickerHelper::pickImage)

    @ReactMethod
    fun takePhoto(reactTag: Int, params: String, promise: Promise) =
        launchPick(reactTag, params, promise, RNImagePickerHelper::takePhoto)

    /** Parses a pick or photo request and runs [pick] on it; a bad request or no host gives status 0. */
    private fun launchPick(
        reactTag: Int,
        params: String,
        promise: Promise,
        pick: suspend RNImagePickerHelper.(Activity, PickImageRequest, BridgeCallback<PickImagesResponse>) -> Unit
    ) {
        if (!isMatchingReactTag(reactTag)) return
        val callback = BridgeCallback<PickImagesResponse>(promise)
        val request = parse(params, PickImageRequest::class.java)
        val activity = currentActivity
        val helper = getHelper()
        if (request == null || activity == null || helper == null) {
            callback.resolve(PickImagesResponse().apply { setStatus(0) })
            return
        }
        scope.launch { helper.pick(activity, request, callback) }
    }

    @ReactMethod
    fun getRecentImage(reactTag: Int, params: String, promise: Promise) {
        if (!isMatchingReactTag(reactTag)) return
        val callback = BridgeCallback<BridgeResult2<ImagePickerResponse>>(promise)
        val options = parse(params, PickerOptions::class.java)
        val activity = currentActivity
        val helper = getHelper()
        if (options == null) {
            callback.resolve(BridgeResult2.error(3, "Invalid request params"))
            return
        }
        if (activity == null || helper == null) {
            callback.resolve(BridgeResult2.notInitialised())
            return
        }
        scope.launch { helper.getRecentImage(activity, options, callback) }
    }

    private fun <T> parse(params: String, type: Class<T>): T? =
        try {
            JsonHelper.gson.fromJson(params, type)
        } catch (e: Exception) {
            null
        }

    companion object {
        const val NAME = "GAImagePicker"
    }
}
