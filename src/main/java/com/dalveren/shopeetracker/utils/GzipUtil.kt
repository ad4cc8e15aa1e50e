package com.dalveren.shopeetracker.utils

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object GzipUtil {
    /** The gzipped [content] as a body of [mediaType], with the content encoding to send it under. */
    @JvmStatic
    fun createGzip(mediaType: MediaType?, content: String): Pair<RequestBody, String> {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(content.toByteArray()) }
        return Pair(out.toByteArray().toRequestBody(mediaType), "gzip")
    }
}
