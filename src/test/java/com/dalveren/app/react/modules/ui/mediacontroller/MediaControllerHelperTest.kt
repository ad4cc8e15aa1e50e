package com.dalveren.app.react.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.gallery.FakeMediaStore
import com.dalveren.app.ui.gallery.GalleryActivity_
import com.dalveren.app.ui.image.crop.ImageCropActivity
import com.dalveren.app.ui.image.editor.ImageEditorActivity_
import com.dalveren.core.context.FreshProcess
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.google.gson.JsonParser
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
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
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaControllerHelperTest {
    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val outcomes = RecordingPromise.queue()
    private val helper = MediaControllerHelper()

    private fun editCallback() = BridgeCallback<DataResponse<EditImageResponse>>(RecordingPromise(outcomes))

    /** Answers the request the proxy made with what the screen it opened handed back, and the helper with the proxy's answer. */
    private fun relay(proxy: Activity, opened: Activity, requestCode: Int) {
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent,
            shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
        helper.onActivityResult(activity, requestCode, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)
    }

    /**
     * Edit opens the app's image editor on the image and its done hands the image back; crop opens
     * the crop screen, whose done hands back the saved square crop; get-video opens the gallery's
     * video tab and hands back the video picked there.
     */
    @Test
    fun theProxyOpensTheEditorTheCropperAndTheVideoGallery() {
        FakeMediaStore.install(1, 1)
        val photo = Uri.fromFile(File(FakeMediaStore.photos[0])).toString()

        // The editor is handed a picture it need not read (the JVM can't open a file for an ImageView).
        val edited = "file:///sdcard/DCIM/photo.jpg"
        helper.editImage(activity, EditImageRequest(edited), editCallback())
        val editRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(300, editRequest.requestCode)
        val editProxy = Robolectric.buildActivity(MediaControllerProxyActivity_::class.java, editRequest.intent).create().get()
        val editorIntent = shadowOf(editProxy).peekNextStartedActivityForResult().intent
        assertEquals(edited, editorIntent.getStringExtra("imageUri"))
        val editor = Robolectric.buildActivity(ImageEditorActivity_::class.java, editorIntent).setup().get()
        editor.findViewById<View>(R.id.editor_done).performClick()
        relay(editProxy, editor, 300)
        assertEquals("resolve:{\"error\":0,\"data\":{\"imageUri\":\"$edited\"}}", RecordingPromise.next(outcomes))

        helper.cropImage(activity, CropImageRequest(photo, 1f), BridgeCallback<DataResponse<CropImageResponse>>(RecordingPromise(outcomes)))
        val cropProxy = Robolectric.buildActivity(MediaControllerProxyActivity_::class.java,
            shadowOf(activity).nextStartedActivityForResult.intent).create().get()
        val cropper = Robolectric.buildActivity(ImageCropActivity::class.java,
            shadowOf(cropProxy).peekNextStartedActivityForResult().intent).setup().get()
        // The crop screen's done action, as its action bar holds it.
        val actions = ActionBar.ActionBarConfig().also { cropper.onSetupActionBar(it) }.actions
        actions[0].onClick()
        relay(cropProxy, cropper, 304)
        val cropped = JsonParser.parseString(RecordingPromise.next(outcomes)!!.removePrefix("resolve:")).asJsonObject
        val croppedFile = File(Uri.parse(cropped["data"].asJsonObject["imageUri"].asString).path!!)
        val square = BitmapFactory.decodeFile(croppedFile.path)
        assertEquals(square.width, square.height)

        helper.getVideo(activity, GetVideoRequest(), BridgeCallback<DataResponse<GetVideoResponse>>(RecordingPromise(outcomes)))
        val videoProxy = Robolectric.buildActivity(MediaControllerProxyActivity_::class.java,
            shadowOf(activity).nextStartedActivityForResult.intent).create().get()
        val gallery = Robolectric.buildActivity(GalleryActivity_::class.java,
            shadowOf(videoProxy).peekNextStartedActivityForResult().intent).setup().get()
        val videos = gallery.presenter.videoPickerView
        for (i in 0 until 100) {
            if (videos.adapter.items.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        videos.presenter.onSelectionChanged(videos.adapter.items[0], true)
        gallery.presenter.submitAction.onClick()
        relay(videoProxy, gallery, 303)
        val video = Uri.fromFile(File(FakeMediaStore.videos[0])).toString()
        assertEquals("resolve:{\"error\":0,\"data\":{\"videoUri\":\"$video\"}}", RecordingPromise.next(outcomes))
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
