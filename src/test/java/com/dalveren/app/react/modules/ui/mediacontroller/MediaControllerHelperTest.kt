package com.dalveren.app.react.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import com.dalveren.app.react.util.image.MediaControllerProxyActivity_
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaControllerHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val outcomes = RecordingPromise.queue()
    private val helper = MediaControllerHelper()

    private fun editCallback() = BridgeCallback<DataResponse<EditImageResponse>>(RecordingPromise(outcomes))

    @Test
    fun editOpensTheProxyAndItsAnswerResolvesTheCall() {
        helper.editImage(activity, EditImageRequest(), editCallback())

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaControllerProxyActivity_::class.java.name, started.intent.component!!.className)
        assertEquals("EDIT_IMAGE", started.intent.action)
        assertEquals("{}", started.intent.getStringExtra("params"))
        assertEquals(300, started.requestCode)

        // What the proxy answers reaches JavaScript as the error it carries.
        val proxy = Robolectric.buildActivity(MediaControllerProxyActivity_::class.java, started.intent).create().get()
        val answer = shadowOf(proxy)
        assertTrue(proxy.isFinishing)
        helper.onActivityResult(activity, 300, answer.resultCode, answer.resultIntent)
        assertEquals(
            "resolve:{\"error\":1,\"errorMessage\":\"Not implemented\"}",
            RecordingPromise.next(outcomes)
        )
    }

    @Test
    fun aResultWithDataResolvesSuccessOnceAndCancelResolvesError() {
        helper.cropImage(activity, CropImageRequest(), BridgeCallback<DataResponse<CropImageResponse>>(RecordingPromise(outcomes)))
        val ok = Intent().putExtra("EXTRA_ERROR_CODE", 0).putExtra("EXTRA_DATA", "{}")
        helper.onActivityResult(activity, 304, Activity.RESULT_OK, ok)
        assertEquals("resolve:{\"error\":0,\"data\":{}}", RecordingPromise.next(outcomes))

        // The slot was freed: a second result for the same code reaches nobody.
        helper.onActivityResult(activity, 304, Activity.RESULT_OK, ok)
        assertNull(outcomes.poll())

        helper.editImage(activity, EditImageRequest(), editCallback())
        helper.onActivityResult(activity, 300, Activity.RESULT_CANCELED, null)
        assertEquals(
            "resolve:{\"error\":1,\"errorMessage\":\"Operation cancelled by user\"}",
            RecordingPromise.next(outcomes)
        )
    }
}
