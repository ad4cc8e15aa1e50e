package com.dalveren.luban.base.basic

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes the daemon threads that load the native libraries. */
class SoLoaderThreadFactory private constructor() : ThreadFactory {

    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(r, "luban-so-loader-" + count.incrementAndGet()).apply { isDaemon = true }

    companion object {
        @JvmField
        val instance = SoLoaderThreadFactory()
    }
}
