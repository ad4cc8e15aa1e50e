package com.ixtefen.android.appkit.thread

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app kit's pool for short background jobs (address lookups, user-id work): threads are made
 * as needed, reused while idle, and never hold the process alive.
 */
object BackgroundExecutor : Executor {

    private val counter = AtomicInteger()

    private val pool = Executors.newCachedThreadPool(ThreadFactory { runnable ->
        Thread(runnable, "appkit-bg-" + counter.incrementAndGet()).apply { isDaemon = true }
    })

    /** The same pool, as Java callers name it. */
    @JvmField
    val shared: Executor = pool

    override fun execute(command: Runnable) {
        pool.execute(command)
    }
}
