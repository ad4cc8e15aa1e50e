package com.dalveren.luban.module.image.data

import com.dalveren.luban.api.image.ImageReportData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagePbInfoTest {

    @Test
    fun anImageLoadGoesOutAsAnImageMetricWithItsFieldsInTheirSlots() {
        val image = ImageReportData().apply {
            targetUrl = "https://img.test/a.png"
            imageType = "1"
            imageSize = 4096
            isCancelled = true
        }

        val metric = runBlocking { ImagePbInfo(image).mapToPbData() }!!.metric

        assertEquals(1017, metric.eventType)
        assertEquals("1", metric.getDimension(1))
        assertEquals("https://img.test/a.png", metric.getDimension(3))
        assertEquals("y", metric.getDimension(17))
        assertEquals(4096.0, metric.getValue(11), 0.0)
    }
}
