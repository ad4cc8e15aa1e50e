package com.dalveren.addon.imagepicker.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerHelper
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickImagesResponse
import com.dalveren.addon.imagepicker.proto.react.PickerOptions
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The picker's calls of a web page ("pickImage", "takePhoto", "getRecentImage", one handler each), run as the React
 * module runs them (its helper); picks end when the page's activity hands its result on.
 */
class ImagePickerWebModule(context: Context, private val provider: ImagePickerService, private val name: String) :
    BridgeHandler<JsonObject, Any>(context, JsonObject::class.java, Any::class.java) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun getModuleName(): String = name

    override fun onBridgeCalled(request: JsonObject?) {
        val activity = context as? Activity
        val helper = RNImagePickerHelper(provider)
        val json = request ?: JsonObject()
        if (name == "getRecentImage") {
            val options = JsonHelper.gson.fromJson(json, PickerOptions::class.java)
            if (activity == null) sendResponse(BridgeResult2.notInitialised())
            else scope.launch { helper.getRecentImage(activity, options, answer()) }
            return
        }
        val pick = JsonHelper.gson.fromJson(json, PickImageRequest::class.java)
        if (activity == null) {
            sendResponse(PickImagesResponse().apply { setStatus(0) })
        } else if (name == "takePhoto") {
            scope.launch { helper.takePhoto(activity, pick, answer()) }
        } else {
            scope.launch { helper.pickImage(activity, pick, answer()) }
        }
    }

    /** Hands the helper's answer to the page. */
    private fun <T> answer() = object : BridgeCallback<T>(null) {
        override fun resolve(data: T) = sendResponse(data as Any)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        provider.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmField
        val NAMES = listOf("pickImage", "takePhoto", "getRecentImage")
    }
}
