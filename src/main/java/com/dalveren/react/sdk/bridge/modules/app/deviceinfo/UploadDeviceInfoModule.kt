package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.util.datapoint.module.DataPointApi
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoRequest
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoResponse
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import java.util.UUID

/**
 * React pages ask for a device info upload here, as web pages do through the uploadDeviceInfo
 * bridge: the upload starts in the background and the answer is its new trace id (taskID); a
 * request that cannot be read is answered with an error.
 */
@ReactModule(name = UploadDeviceInfoModule.NAME)
class UploadDeviceInfoModule(reactContext: ReactApplicationContext, private val dataPointApi: DataPointApi) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = NAME

    @ReactMethod
    fun uploadDeviceInfo(params: String?, promise: Promise) {
        val request = JsonHelper.fromJson(params, UploadDeviceInfoRequest::class.java)
        val response = if (request == null) {
            DataResponse.error<UploadDeviceInfoResponse>("Error while processing request")
        } else {
            val traceId = UUID.randomUUID().toString()
            dataPointApi.upload(request.categories?.toList(), traceId)
            DataResponse.success(UploadDeviceInfoResponse(traceId))
        }
        promise.resolve(JsonHelper.toJson(response))
    }

    companion object {
        const val NAME = "GAUploadDeviceInfo"
    }
}
