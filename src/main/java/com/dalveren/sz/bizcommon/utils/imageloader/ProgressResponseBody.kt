/*
 * Forwards content type and length to the wrapped body. It wraps that body's source in a
 * ProgressSource, so every read reports progress to progressListener under key.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ProgressResponseBody(val key: String, val responseBody: ResponseBody, val progressListener: ImageUploadProgressListener) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        // Built once and cached, so repeated source() calls share one buffer and one running byte
        // count.
        if (bufferedSource == null) {
            val source = responseBody.source()
            bufferedSource = ProgressSource(this, source, source).buffer()
        }
        return bufferedSource!!
    }
}
