/*
 * Hands each runnable to ExecutorProxy together with one shared pool of ten threads, built by
 * NamedThreadFactory on the first call.
 */
package com.ixtefen.reactpush.util

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHelper {
    private val executor: Lazy<ExecutorService> = lazy {
        Executors.newFixedThreadPool(
            10,
            NamedThreadFactory()
        )
    }

    @JvmStatic
    fun execute(r: Runnable) {
        ExecutorProxy.execute(executor.value, r)
    }
}
