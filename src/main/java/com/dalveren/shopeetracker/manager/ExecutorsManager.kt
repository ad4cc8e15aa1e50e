package com.dalveren.shopeetracker.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The tracker's two worker threads: the data service builds and stores events in order, the
 * network service sends them.
 */
object ExecutorsManager {
    private val dataExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor(named("tracker-data")) }
    private val networkExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor(named("tracker-network")) }

    @JvmStatic
    fun getDataService(): ExecutorService = dataExecutor

    @JvmStatic
    fun getNetworkService(): ExecutorService = networkExecutor

    private fun named(prefix: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, prefix + "-" + count.incrementAndGet()).apply { isDaemon = true } }
    }
}
