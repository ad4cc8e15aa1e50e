package com.dalveren.livechat.impl.imageshopee.shopeeimage

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderInstance
import com.dalveren.core.imageloader.ImageRequest2
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.core.imageloader.transformation.CenterCropTransform
import com.dalveren.livechat.impl.imageshopee.ImageProcessor
import com.dalveren.livechat.impl.imageshopee.ImageRequest
import com.dalveren.livechat.impl.imageshopee.base.ImageRequestPriority
import com.dalveren.livechat.impl.imageshopee.base.ScaleType
import com.dalveren.livechat.impl.imageshopee.shopeeimage.transform.CircleTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopeeImageRequestBuilderTest {

    /** Records what the chat's requests hand to the engine. */
    private class RecordingEngine : ImageLoader {
        val loaded = mutableListOf<ImageRequest2<*>>()
        override fun <T> getResource(request: ImageRequest2<T>): T = throw UnsupportedOperationException()
        override fun <T> load(imageView: ImageView, request: ImageRequest2<T>) { loaded.add(request) }
        override fun clearMemory() {}
        override fun pauseRequests() {}
        override fun clear(imageView: ImageView, context: Context) {}
        override fun <T> createTarget(request: ImageRequest2<T>): ImageTarget<T> = ImageTarget()
        override fun <T> loadInto(target: ImageTarget<T>, request: ImageRequest2<T>) {}
        override fun cancel(target: ImageTarget<*>, context: Context) {}
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val engine = RecordingEngine()
    private val builder = ShopeeImageRequestBuilder(
        context, context, ImageLoaderInstance(engine, BaseContext("chat", "chat"))
    )

    @Test
    fun intoLoadsTheUrlWithTheRequestsOptionsAndNoMemoryCache() {
        val request = builder.load("https://img.test/a.png")
        request.placeholderId = 3
        request.errorId = 4
        request.scaleType = ScaleType.CENTER_CROP
        request.overrideWidth = 40
        request.overrideHeight = 30
        request.priority = ImageRequestPriority.HIGH
        request.timeoutMillis = 5000L

        request.into(ImageView(context))

        val sent = engine.loaded.single()
        assertEquals("https://img.test/a.png", sent.model)
        assertEquals(3, sent.placeholderResId)
        assertEquals(4, sent.errorResId)
        assertEquals(ImageScaleType.CENTER_CROP, sent.scaleType)
        assertNull(sent.transformations)
        assertEquals(40, sent.overrideWidth)
        assertEquals(30, sent.overrideHeight)
        assertEquals(Priority.HIGH, sent.priority)
        assertEquals(5000, sent.timeout)
        assertEquals(true, sent.skipMemoryCache)
    }

    @Test
    fun aProcessorAddsTheScaleTransformBeforeItsOwn() {
        val request = ImageRequest<Bitmap>("https://img.test/b.png")
        request.scaleType = ScaleType.CENTER_CROP
        request.imageProcessor = object : ImageProcessor {
            override fun prepare() {}
            override fun process(bitmap: Bitmap): Bitmap? = null
        }

        val transforms = builder.buildRequest(request)!!.request!!.toRequest().transformations!!

        assertEquals(2, transforms.size)
        assertEquals(CenterCropTransform, transforms[0])
        assertTrue(transforms[1] is CircleTransformation)
    }

    @Test
    fun aModelOfAnotherKindBuildsNothing() {
        assertNull(builder.buildRequest(ImageRequest<Any>(listOf("x"))))
    }
}
