package com.ixtefen.reactpush.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the threads of the ReactPush pool "ReactPush-1", "ReactPush-2", ... in creation order.
 */
class NamedThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "ReactPush-" + count.incrementAndGet())
}
