/*
 * Provides a lazily built pool of at most 10 threads and a coroutine scope that runs on it.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.threads.AppCoroutineScopes
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

object UploadExecutors {

    /**
     * With a core size of 0, one thread handles the work until all 10000 queue slots fill. Only
     * then can up to 10 threads run. Idle threads exit after 60 seconds.
     */
    val threadPool: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            0,
            10,
            60000,
            TimeUnit.MILLISECONDS,
            ArrayBlockingQueue<Runnable>(10000)
        )
    }

    val coroutineScope by lazy {
        threadPool.asCoroutineDispatcher().let {
            CoroutineScope(it + AppCoroutineScopes.appContext)
        }
    }
}
