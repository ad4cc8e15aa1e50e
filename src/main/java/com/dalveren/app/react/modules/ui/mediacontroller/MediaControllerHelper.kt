/*
 * Carries out media requests by launching a proxy activity for each one and resolving the matching
 * JavaScript callback when its result comes back. Each launch stores its callback under a fixed
 * request code (300 edit, 303 video, 304 crop); onActivityResult looks that code up, turns the
 * returned extras into a success or error response, and removes the entry. A success payload is
 * parsed with the response class registered for the same code, so each code used in a launch needs
 * an entry in responseClasses. Image picking and recent-image requests are not supported and
 * resolve an error straight away.
 */
package com.dalveren.app.react.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.dalveren.app.react.util.image.MediaControllerProxyActivity_
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.BaseMediaControllerHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse

class MediaControllerHelper : BaseMediaControllerHelper() {
    // Response type parsed from the proxy activity result, per request code
    val responseClasses: Map<Int, Class<*>> = mapOf(
        300 to EditImageResponse::class.java,
        303 to GetVideoResponse::class.java,
        304 to CropImageResponse::class.java,
    )

    /**
     * One pending callback per request code; launching again with a code that is still pending
     * replaces the earlier callback, which is then never resolved.
     */
    val pendingCallbacks = mutableMapOf<Int, BridgeCallback<*>>()

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results whose code has no pending callback are ignored, so results meant for other
        // handlers on the same activity pass through untouched.
        @Suppress("UNCHECKED_CAST")
        val callback = pendingCallbacks[requestCode] as? BridgeCallback<Any> ?: return

        // Cancellation or missing result data both count as cancelled by the user, and the entry
        // is removed so it cannot be resolved twice.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.resolve(DataResponse.error<Any>("Operation cancelled by user"))
            pendingCallbacks.remove(requestCode)
            return
        }

        // The default of 1 means a result without an error-code extra is treated as an error.
        val errorCode = data.getIntExtra("EXTRA_ERROR_CODE", 1)
        val errorMessage = data.getStringExtra("EXTRA_ERROR_MESSAGE")
        val responseData = data.getStringExtra("EXTRA_DATA")

        // An error code of 1 or a missing payload is reported as an error
        if (errorCode == 1 || responseData == null) {
            callback.resolve(
                DataResponse.error<Any>(errorMessage ?: "")
            )
        } else {
            // The non-null assertion holds only for codes present in responseClasses, which are
            // the three used by the launchers below.
            val response = WebRegister.fromJson(
                responseData, responseClasses[requestCode]!!,
            ) as Jsonable
            callback.resolve(DataResponse.success<Any>(response))
        }

        // Cleared after resolving, so each launch resolves its callback at most once.
        pendingCallbacks.remove(requestCode)
    }

    override fun handleUnsupported(callback: BridgeCallback<Any>) {
        callback.resolve(DataResponse.error<Any>("Not implemented"))
    }

    override fun getRecentImage(callback: BridgeCallback<Any>) {
        callback.resolve(DataResponse.error<Any>("Not implemented"))
    }

    override fun getImage(callback: BridgeCallback<Any>) {
        callback.resolve(DataResponse.error<Any>("Not implemented"))
    }

    fun launchProxyActivity(
        activity: Activity,
        action: String,
        request: Jsonable,
        requestCode: Int,
        callback: BridgeCallback<*>
    ) {
        val intent = Intent(activity, MediaControllerProxyActivity_::class.java).apply {
            this.action = action
            // The request travels to the proxy activity as a JSON string under "params".
            putExtra("params", request.toJson())
        }

        ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        // Turns off the transition animation, so the proxy activity appears without one.
        activity.overridePendingTransition(0, 0)
        pendingCallbacks[requestCode] = callback
    }

    override fun editImage(
        activity: Activity,
        request: EditImageRequest,
        callback: BridgeCallback<DataResponse<EditImageResponse>>
    ) {
        launchProxyActivity(
            activity, "EDIT_IMAGE", request,
            300, callback
        )
    }

    override fun getVideo(
        activity: Activity,
        request: GetVideoRequest,
        callback: BridgeCallback<DataResponse<GetVideoResponse>>
    ) {
        launchProxyActivity(
            activity, "GET_VIDEO", request,
            303, callback
        )
    }

    override fun cropImage(
        activity: Activity,
        request: CropImageRequest,
        callback: BridgeCallback<DataResponse<CropImageResponse>>
    ) {
        launchProxyActivity(
            activity, "CROP_IMAGE", request,
            304, callback
        )
    }
}
