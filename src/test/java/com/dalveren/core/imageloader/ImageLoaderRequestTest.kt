package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.target.ImageTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoaderRequestTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Records what reaches the engine; getResource answers with [resource] or throws when null. */
    private class RecordingEngine(val resource: Any?) : ImageLoader {
        val requests = ArrayList<ImageRequest2<*>>()
        val views = ArrayList<ImageView>()

        @Suppress("UNCHECKED_CAST")
        override fun <T> getResource(request: ImageRequest2<T>): T {
            requests.add(request)
            return (resource ?: throw IllegalStateException("no image")) as T
        }

        override fun <T> load(imageView: ImageView, request: ImageRequest2<T>) {
            views.add(imageView)
            requests.add(request)
        }

        override fun clearMemory() {}
        override fun pauseRequests() {}
        override fun clear(imageView: ImageView, context: Context) {}
        override fun <T> createTarget(request: ImageRequest2<T>): ImageTarget<T> = ImageTarget()
        override fun <T> loadInto(target: ImageTarget<T>, request: ImageRequest2<T>) {
            requests.add(request)
        }
        override fun cancel(target: ImageTarget<*>, context: Context) {}
    }

    private fun builder(engine: ImageLoader) =
        ImageLoaderInstance(engine, BaseContext("test", "test")).with(context)

    @Test
    fun intoViewHandsTheEngineTheOptionsAppliedToTheRequest() {
        val engine = RecordingEngine(null)
        val options = ImageRequestOptions()
        options.error(5)
        options.override(40, 40)
        options.scaleType = ImageScaleType.CENTER_CROP
        val view = ImageView(context)

        val request = builder(engine).load("https://cdn.test/a")
        request.apply(options)
        request.resize(20, 30)
        request.into(view)

        val sent = engine.requests.single()
        assertSame(view, engine.views.single())
        assertEquals("https://cdn.test/a", sent.model)
        assertEquals(Drawable::class.java, sent.transcodeClass)
        assertEquals(5, sent.errorResId)
        assertEquals(40, sent.overrideWidth)
        assertEquals(20, sent.optimalWidth)
        assertEquals(30, sent.optimalHeight)
        assertEquals(ImageScaleType.CENTER_CROP, sent.scaleType)
    }

    @Test
    fun urlReplacesTheModelOfABitmapRequest() {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val engine = RecordingEngine(bitmap)
        val request = builder(engine).load()
        request.url = "https://cdn.test/b"

        assertSame(bitmap, request.get())
        assertEquals("https://cdn.test/b", engine.requests.single().model)
        assertEquals(Bitmap::class.java, engine.requests.single().transcodeClass)
    }

    @Test
    fun synchronousIntoTargetReportsAFailedLoadWithTheErrorDrawable() {
        val error = ColorDrawable(0)
        var failedWith: Drawable? = null
        var ready = false
        val target = object : ImageTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                failedWith = errorDrawable
            }

            override fun onResourceReady(resource: Bitmap) {
                ready = true
            }
        }
        val request = builder(RecordingEngine(null)).asBitmap().errorDrawable(error)
        request.isSynchronous = true

        request.into(target)

        assertSame(error, failedWith)
        assertEquals(false, ready)
    }
}
