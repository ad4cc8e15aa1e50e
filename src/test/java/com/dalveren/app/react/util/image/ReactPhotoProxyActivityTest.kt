package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.dalveren.app.imagepicker.addon.ImageBridgeFilter
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.util.ImageErrorRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReactPhotoProxyActivityTest {

    @After
    fun clearFilters() {
        ImageErrorRegistry.filters.clear()
    }

    private fun start(extras: Intent.() -> Unit): ReactPhotoProxyActivity_ {
        val intent = Intent().apply(extras)
        return Robolectric.buildActivity(ReactPhotoProxyActivity_::class.java, intent).create().get()
    }

    private fun shoot(activity: ReactPhotoProxyActivity_, width: Int, height: Int) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", shot))
    }

    @Test
    fun cameraShotComesBackAsSavedImage() {
        val activity = start { putExtra("useCamera", true); putExtra("resizeQuality", 80) }
        shoot(activity, 40, 30)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val images = shadowOf(activity).resultIntent.getParcelableArrayListExtra<ImageData>("IMAGE_DIMENSION_DATA")!!
        assertEquals(1, images.size)
        assertEquals(40, images[0].width)
        assertEquals(30, images[0].height)
        assertTrue(File(images[0].uri).length() > 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun imageRefusedByFilterCancels() {
        ImageErrorRegistry.filters["F"] = ImageBridgeFilter(100, 100)
        val activity = start { putExtra("useCamera", true); putExtra("filterCode", "F") }
        shoot(activity, 40, 30)

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun disabledResizingKeepsFullQuality() {
        val activity = start { putExtra("disableResizing", true); putExtra("resizeWidth", 10) }
        assertEquals(listOf(0, 0, 100), activity.outputBounds().toList())
    }
}
