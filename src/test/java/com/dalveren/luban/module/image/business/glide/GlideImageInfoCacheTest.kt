package com.dalveren.luban.module.image.business.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.model.GlideUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideImageInfoCacheTest {

    @Test
    fun theHooksFillOneRecordPerUrlAndTheFinishedLoadClosesIt() {
        val url = "https://img.test/a.png"
        GlideImageInfoCache.onRequestBegin(url)
        GlideEngine.loadStart(url)
        GlideSourceGenerator.sourceStartNextStart(url)
        GlideSourceGenerator.sourceOnDataReadyStart(url)
        GlideDecodeJob.decodeFromDataStart(url)
        GlideDecodeJob.decodeFromDataEnd(url)
        GlideImageInfoCache.saveImageInfo(url, 400, 300, "image/png")
        GlideSingleRequest.onSizeReadyStart(url, 200, 150)

        val record = GlideImageInfoCache.findImageInfo(url)!!
        assertEquals("network", record.fetchType)
        assertTrue(record.decoded)
        assertEquals(400.0, record.srcW, 0.0)
        assertEquals(4.0, record.biggerDisplaySize, 0.0)

        GlideSingleRequest.onResourceReadyStart(url, null, DataSource.REMOTE)

        assertTrue(record.success)
        assertTrue(record.loadTracked)
        // a remote load does not rate how much bigger the source was than the view
        assertEquals(-1.0, record.biggerDisplaySize, 0.0)
        assertNull(GlideImageInfoCache.findImageInfo(url))
    }

    @Test
    fun aDiskCacheHitClearsTheTimesThatDoNotApplyToIt() {
        val url = "https://img.test/disk.png"
        GlideImageInfoCache.onRequestBegin(url)
        GlideDecodeJob.decodeFromDataStart(url)
        GlideDecodeJob.decodeFromDataEnd(url)

        GlideImageInfoCache.formatData(url, DataSource.DATA_DISK_CACHE)

        val record = GlideImageInfoCache.findImageInfo(url)!!
        assertTrue(record.hasLocalCached)
        assertEquals(-1.0, record.decodeTime, 0.0)
        assertEquals(-1.0, record.totalRequestTime, 0.0)
    }

    @Test
    fun aFailedLoadKeepsTheErrorAndOnlyHttpModelsAreTracked() {
        val url = "https://img.test/missing.png"
        GlideImageInfoCache.onRequestBegin(url)
        val record = GlideImageInfoCache.findImageInfo(url)!!

        GlideSingleRequest.onLoadFailedStart(GlideUrl(url), null)

        assertTrue(record.isFailed)
        assertEquals("null", record.errorStr)
        assertNull(ImageUrlResolver.resolveHttpUrl("file:///sdcard/a.png"))
    }
}
