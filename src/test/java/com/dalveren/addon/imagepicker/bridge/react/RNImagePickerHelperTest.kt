package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.imagepicker.ImagePickerRequest
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickImagesResponse
import com.dalveren.addon.imagepicker.proto.react.PickerOptions
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.facebook.react.bridge.PromiseImpl
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNImagePickerHelperTest {

    /** Picker whose user picks the given images; resized copies get a "-small" suffix. */
    private class FakePicker(private val picked: PickImageResult<List<PickedImage>>) : ImagePickerService {
        var lastRequest: ImagePickerRequest? = null
        var lastAgeLimit = -1

        override suspend fun pickImage(activity: Activity, request: ImagePickerRequest): PickImageResult<List<PickedImage>> {
            lastRequest = request
            return picked
        }

        override suspend fun createThumbnailFromUri(uri: Uri, maxWidth: Int, maxHeight: Int, quality: Int): String =
            uri.path + "-small"

        override fun loadThumbnail(uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap? = null

        override suspend fun getRecentImage(context: Context, ageLimit: Int): PickImageResult<PickedImage> {
            lastAgeLimit = ageLimit
            return PickImageResult.PickImageError("No images found")
        }

        override suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String = ""

        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) = Unit
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private fun <T> capture(block: (BridgeCallback<T>) -> Unit): String {
        var answer: String? = null
        block(BridgeCallback(PromiseImpl({ args -> answer = args[0] as String }, { _ -> })))
        return answer!!
    }

    @Test
    fun pickImageAnswersOriginalsAndResizedCopies() {
        val picker = FakePicker(PickImageResult.PickImageSuccess(listOf(PickedImage("/sdcard/a.jpg", 4000, 3000))))
        val request = JsonHelper.gson.fromJson(
            """{"maxImageCount":3,"resizeOptions":{"width":800,"height":600,"hd":90}}""",
            PickImageRequest::class.java
        )
        val json = capture<PickImagesResponse> { runBlocking { RNImagePickerHelper(picker).pickImage(activity, request, it) } }

        val response = JsonParser.parseString(json).asJsonObject
        assertEquals(1, response["status"].asInt)
        assertEquals("file:///sdcard/a.jpg", response["uris"].asJsonArray[0].asString)
        assertEquals("/sdcard/a.jpg-small", response["hdImages"].asJsonArray[0].asJsonObject["uri"].asString)
        assertEquals(800, response["hdImages"].asJsonArray[0].asJsonObject["width"].asInt)
        assertEquals(ImagePickerRequest.GalleryOptions.GALLERY, picker.lastRequest!!.source)
        assertEquals(3, picker.lastRequest!!.maxImageCount)
    }

    @Test
    fun invalidRequestAnswersStatusZeroWithoutPicking() {
        val picker = FakePicker(PickImageResult.PickImageSuccess(emptyList()))
        val request = PickImageRequest(maxImageCount = -1)
        val json = capture<PickImagesResponse> { runBlocking { RNImagePickerHelper(picker).takePhoto(activity, request, it) } }

        assertEquals(0, JsonParser.parseString(json).asJsonObject["status"].asInt)
        assertEquals(null, picker.lastRequest)
    }

    @Test
    fun recentImageErrorsCarryCodeOneAndMessage() {
        val picker = FakePicker(PickImageResult.PickImageSuccess(emptyList()))
        val none = capture<BridgeResult2<ImagePickerResponse>> {
            runBlocking { RNImagePickerHelper(picker).getRecentImage(activity, PickerOptions(60), it) }
        }
        assertEquals(60, picker.lastAgeLimit)
        assertEquals("No images found", JsonParser.parseString(none).asJsonObject["errorMessage"].asString)

        val negative = capture<BridgeResult2<ImagePickerResponse>> {
            runBlocking { RNImagePickerHelper(picker).getRecentImage(activity, PickerOptions(-1), it) }
        }
        assertEquals(1, JsonParser.parseString(negative).asJsonObject["error"].asInt)
    }
}
