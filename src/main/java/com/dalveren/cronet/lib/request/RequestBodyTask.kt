package com.dalveren.cronet.lib.request

import com.google.common.util.concurrent.SettableFuture
import java.nio.ByteBuffer
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * The task that writes a request body for Cronet's upload reads, through [bodyQueue].
 */
class RequestBodyTask(@JvmField val bodyQueue: BodyQueue) {

    /**
     * The upload reads waiting for body bytes (the buffer to fill and the future that answers the
     * read), and the failure of the body task, which later reads report.
     */
    class BodyQueue {
        @JvmField
        val pendingException = AtomicReference<Throwable?>()

        @JvmField
        val pendingCallbacks: Queue<Pair<ByteBuffer, SettableFuture<Any?>>> = ConcurrentLinkedQueue()
    }
}
