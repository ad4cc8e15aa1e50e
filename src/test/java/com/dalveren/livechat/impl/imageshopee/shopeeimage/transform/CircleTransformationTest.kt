package com.dalveren.livechat.impl.imageshopee.shopeeimage.transform

import android.graphics.Bitmap
import com.dalveren.livechat.impl.imageshopee.ImageProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleTransformationTest {

    private class Processor(private val out: Bitmap?, private val fail: Boolean = false) : ImageProcessor {
        var prepared = 0
        override fun prepare() { prepared++ }
        override fun process(bitmap: Bitmap): Bitmap? {
            if (fail) throw IllegalStateException("boom")
            return out
        }
    }

    private fun bitmap() = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    @Test
    fun processorResultIsUsedAndPreparedOnce() {
        val out = bitmap()
        val processor = Processor(out)
        val transformation = CircleTransformation(processor)
        assertEquals(1, processor.prepared)
        assertEquals("CircleTransformation()", transformation.getKey())
        assertSame(out, transformation.transform(bitmap(), 4, 4))
    }

    @Test
    fun failingOrMissingProcessorKeepsInput() {
        val input = bitmap()
        assertSame(input, CircleTransformation(Processor(bitmap(), fail = true)).transform(input, 4, 4))
        assertSame(input, CircleTransformation(Processor(null)).transform(input, 4, 4))
        val none = CircleTransformation(null)
        assertEquals("", none.getKey())
        assertSame(input, none.transform(input, 4, 4))
    }
}
