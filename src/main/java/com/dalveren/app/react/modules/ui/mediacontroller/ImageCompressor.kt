/*
 * Shrinks a local JPEG-encodable image until it fits a byte limit, keeping the highest quality
 * that fits. A file already within the limit is returned untouched with quality 100. Otherwise the
 * bitmap is decoded once, re-encoded into an in-memory buffer while a binary search narrows the
 * quality, and the result is written to a new temp file in a cache subfolder. The response reports
 * the output URI, its size, the chosen quality and the elapsed milliseconds.
 */
package com.dalveren.app.react.modules.ui.mediacontroller

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toUri
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CompressLocalImageToFileSizeResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.max

object ImageCompressor {

    @Throws(Exception::class)
    fun compressToFileSize(
        uriString: String, minQuality: Int, maxFileSize: Int, cacheDir: File
    ): CompressLocalImageToFileSizeResponse {
        val startTime = System.currentTimeMillis()

        val inputUri = Uri.parse(uriString)
        require(inputUri.scheme == ContentResolver.SCHEME_FILE) {
            "Uri lacks 'file' scheme: $inputUri"
        }

        val path = inputUri.path
        requireNotNull(path) { "Uri path is null: $inputUri" }

        val src = File(path)
        if (!src.exists()) {
            throw FileNotFoundException("File not found: $uriString")
        }

        // An image at or under the limit is not re-encoded, so the caller gets back its own URI.
        if (src.length() <= maxFileSize) {
            return CompressLocalImageToFileSizeResponse(
                uri = uriString,
                fileSize = src.length(),
                finalQuality = 100,
                timeTaken = (System.currentTimeMillis() - startTime)
            )
        }

        val bitmap = BitmapFactory.decodeFile(src.path)
        val outputStream = ByteArrayOutputStream()
        var mid = 0
        var lowerBound = minQuality
        var upperBound = 100

        // Binary search for the highest quality whose JPEG output fits in maxFileSize
        while (lowerBound <= upperBound) {
            // Example with minQuality 10 where qualities up to 70 fit: mids run 55, 78, 66, 72,
            // 69, 70, 71, ending with lowerBound 71 and upperBound 70.
            mid = (lowerBound + upperBound) / 2

            outputStream.reset()
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                mid,
                outputStream,
            )

            if (outputStream.size() <= maxFileSize) {
                lowerBound = mid + 1
            } else {
                upperBound = mid - 1
            }
        }

        // lowerBound - 1 is the highest quality that fit; if none fit it falls to minQuality - 1,
        // so it is raised to minQuality even though that output exceeds the limit.
        val finalQuality = max(lowerBound - 1, minQuality)
        // The buffer still holds the last attempt; reuse it when it was encoded at the final quality
        val isCompressed = mid == finalQuality

        // Shadows the parameter with the cache subfolder; mkdir creates only this one level.
        val cacheDir = File(cacheDir, MEDIA_CONTROLLER_CACHE_DIR_NAME)
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }

        val outputFile = File.createTempFile("img_", ".jpg", cacheDir)
        val fileOutputStream = FileOutputStream(outputFile)

        if (isCompressed) {
            // Safe to recycle first here because the bytes already sit in the buffer.
            bitmap.recycle()
            fileOutputStream.use { outputStream.writeTo(it) }
        } else {
            fileOutputStream.use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    finalQuality,
                    it,
                )
            }
            // Recycled only after encoding, since compress still reads the bitmap.
            bitmap.recycle()
        }

        return CompressLocalImageToFileSizeResponse(
            uri = outputFile.toUri().toString(),
            fileSize = outputFile.length(),
            finalQuality = finalQuality,
            timeTaken = (System.currentTimeMillis() - startTime)
        )
    }

    private const val MEDIA_CONTROLLER_CACHE_DIR_NAME = "media_controller_cache"
}
