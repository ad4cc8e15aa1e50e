package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.ui.gallery.GalleryActivity_
import com.dalveren.app.ui.image.crop.ImageCropActivity
import com.dalveren.app.ui.image.editor.ImageEditorActivity_
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse

/**
 * The screen the media controller opens for EDIT_IMAGE, CROP_IMAGE and GET_VIDEO, with the request
 * as JSON in "params". It opens the app's image editor, its crop screen or its gallery in video
 * mode, and answers with what they hand back: RESULT_OK with error code 0 and the response as JSON
 * in "EXTRA_DATA", or RESULT_CANCELED when the user left without one. Any other action is answered
 * with error code 1 and "Not implemented".
 */
class MediaControllerProxyActivity_ : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        val params = intent.getStringExtra("params")
        val request = when (intent.action) {
            "EDIT_IMAGE" -> Intent(this, ImageEditorActivity_::class.java)
                .putExtra("imageUri", WebRegister.fromJson(params, EditImageRequest::class.java)?.imageUri)
            "CROP_IMAGE" -> WebRegister.fromJson(params, CropImageRequest::class.java).let {
                Intent(this, ImageCropActivity::class.java)
                    .putExtra("imageUri", it?.imageUri)
                    .putExtra("aspectRatio", it?.aspectRatio ?: 1f)
            }
            "GET_VIDEO" -> Intent(this, GalleryActivity_::class.java)
                .putExtra("mode", 1)
                .putExtra("maxVideoCount", 1)
            else -> null
        }
        if (request == null) {
            answer(Intent().putExtra("EXTRA_ERROR_CODE", 1).putExtra("EXTRA_ERROR_MESSAGE", "Not implemented"))
        } else {
            startActivityForResult(request, REQUEST_MEDIA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_MEDIA) {
            return
        }
        val response = if (resultCode != RESULT_OK || data == null) null else when (intent.action) {
            "EDIT_IMAGE" -> data.getStringExtra("imageUri")?.let { EditImageResponse(it) }
            "CROP_IMAGE" -> data.getStringExtra("imageUri")?.let { CropImageResponse(it) }
            else -> data.getStringArrayListExtra("videoList")?.firstOrNull()?.let { GetVideoResponse(it) }
        }
        if (response == null) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            answer(Intent().putExtra("EXTRA_ERROR_CODE", 0).putExtra("EXTRA_DATA", response.toJson()))
        }
    }

    private fun answer(result: Intent) {
        setResult(RESULT_OK, result)
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val REQUEST_MEDIA = 1
    }
}
