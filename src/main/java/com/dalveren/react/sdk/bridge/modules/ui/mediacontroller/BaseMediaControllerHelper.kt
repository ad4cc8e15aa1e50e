package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse

/**
 * What one host activity does for the media controller module: the app decides how each call is
 * served and gets the host's activity results back.
 */
abstract class BaseMediaControllerHelper : ReactModuleHelper() {

    abstract fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)

    /** Answers a call this build does not serve. */
    abstract fun handleUnsupported(callback: BridgeCallback<Any>)

    abstract fun getRecentImage(callback: BridgeCallback<Any>)

    abstract fun getImage(callback: BridgeCallback<Any>)

    abstract fun editImage(
        activity: Activity,
        request: EditImageRequest,
        callback: BridgeCallback<DataResponse<EditImageResponse>>
    )

    abstract fun getVideo(
        activity: Activity,
        request: GetVideoRequest,
        callback: BridgeCallback<DataResponse<GetVideoResponse>>
    )

    abstract fun cropImage(
        activity: Activity,
        request: CropImageRequest,
        callback: BridgeCallback<DataResponse<CropImageResponse>>
    )
}
