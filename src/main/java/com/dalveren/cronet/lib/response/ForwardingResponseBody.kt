package com.dalveren.cronet.lib.response

import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * Forwards content type, length and source to the wrapped delegate. Closing also removes the
 * tracked call from its interceptor's activeCalls.
 */
abstract class ForwardingResponseBody(val delegate: ResponseBody) : ResponseBody() {
    final override fun contentType(): MediaType? = delegate.contentType()

    final override fun contentLength(): Long = delegate.contentLength()

    final override fun source(): BufferedSource = delegate.source()

    final override fun close() {
        delegate.close()
        // Subclasses must be TrackedResponseBody; any other type throws ClassCastException here,
        // after the delegate is closed.
        val body = this as CallInterceptor.TrackedResponseBody
        body.outer.activeCalls.remove(body.call)
    }
}
