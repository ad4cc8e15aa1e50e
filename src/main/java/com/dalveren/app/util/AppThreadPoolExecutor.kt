package com.dalveren.app.util

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's thread pool for work handed over by libraries: idle threads above the core size
 * leave after keepAliveSeconds.
 */
class AppThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveSeconds: Long,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveSeconds,
    TimeUnit.SECONDS,
    workQueue,
    threadFactory
)
