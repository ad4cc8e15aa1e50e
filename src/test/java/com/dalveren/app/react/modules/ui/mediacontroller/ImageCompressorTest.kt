package com.dalveren.app.react.modules.ui.mediacontroller

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class ImageCompressorTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun imageOf(size: Int): File =
        folder.newFile("photo.jpg").apply { writeBytes(ByteArray(size) { it.toByte() }) }

    @Test
    fun fileWithinLimitIsReturnedAsIs() {
        val src = imageOf(500)
        val uri = Uri.fromFile(src).toString()
        val response = ImageCompressor.compressToFileSize(uri, 1, 1000, folder.newFolder("cache"))
        assertEquals(uri, response.uri)
        assertEquals(500L, response.fileSize)
        assertEquals(100, response.finalQuality)
    }

    @Test
    fun largerFileIsWrittenAsNewJpegInTheCacheDirectory() {
        val cache = folder.newFolder("cache")
        val response = ImageCompressor.compressToFileSize(
            Uri.fromFile(imageOf(50_000)).toString(), 30, 10_000, cache
        )
        val out = File(Uri.parse(response.uri).path!!)
        assertEquals(File(cache, "media_controller_cache"), out.parentFile)
        assertEquals(out.length(), response.fileSize)
        assertTrue(response.finalQuality in 30..100)
    }

    @Test(expected = IllegalArgumentException::class)
    fun nonFileUriIsRefused() {
        ImageCompressor.compressToFileSize("content://media/1", 1, 1000, folder.root)
    }

    @Test(expected = FileNotFoundException::class)
    fun missingFileThrows() {
        ImageCompressor.compressToFileSize(Uri.fromFile(File(folder.root, "none.jpg")).toString(), 1, 1000, folder.root)
    }
}
