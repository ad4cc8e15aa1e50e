package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The screen the media controller opens for EDIT_IMAGE, CROP_IMAGE and GET_VIDEO, with the
 * request as JSON in "params". This build carries no image editor, cropper or video picker, so
 * every action is answered at once with error code 1 and "Not implemented", the answer the
 * helper gives for the calls it does not serve itself.
 */
class MediaControllerProxyActivity_ : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("EXTRA_ERROR_CODE", 1)
                .putExtra("EXTRA_ERROR_MESSAGE", "Not implemented")
        )
        finish()
        overridePendingTransition(0, 0)
    }
}
