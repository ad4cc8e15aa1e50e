/*
 * Adds up the bytes that pass through the forwarded source and reports the running total against
 * the body's content length after each read.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(val body: ProgressResponseBody, delegate: Source, source: Source) : ForwardingSource(source) {
    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        val contentLength = body.responseBody.contentLength()
        // At end of stream the count jumps to the content length, so the last report has bytesRead
        // equal to totalBytes, and the notifier then unregisters the key.
        if (bytesRead == -1L) { // this source is exhausted
            this.bytesRead = contentLength
        } else {
            this.bytesRead += bytesRead
        }
        body.progressListener.onProgress(body.key, this.bytesRead, contentLength)
        return bytesRead
    }
}
