/*
 * Holds three lazily created single-thread executors shared process-wide; each has one thread, so
 * tasks given to the same executor run one at a time, in the order they were submitted.
 */
package com.dalveren.luban.trackerinternal.base.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ThreadPools {

    @JvmStatic
    val dataService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    @JvmStatic
    val repositoryService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    @JvmStatic
    val networkService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }
}
