package com.renreren.common.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared threads: the main thread's handler, one handler thread per [ThreadType] (at the
 * process priority the first caller asks for), and a pool of background threads per [ThreadType].
 */
object MainThreadExecutor {

    enum class ThreadType { HIGH, CACHE }

    private val main by lazy { Handler(Looper.getMainLooper()) }
    /** The handler threads made so far, one per thread type. */
    @JvmField
    val handlerCache = ConcurrentHashMap<ThreadType, Handler>()
    private val executors = ConcurrentHashMap<ThreadType, ExecutorService>()

    @JvmStatic
    fun getMainHandler(): Handler = main

    @JvmStatic
    fun getHandler(): Handler = main

    /** A handler on the named thread of [type], started with [priority] (android.os.Process). */
    @JvmStatic
    fun getHandler(type: ThreadType, priority: Int): Handler =
        handlerCache.getOrPut(type) {
            val thread = HandlerThread("renreren-" + type.name.lowercase(), priority)
            thread.start()
            Handler(thread.looper)
        }

    /** HIGH: a single thread for ordered work; CACHE: a growing pool for short tasks. */
    @JvmStatic
    fun getExecutor(type: ThreadType): Executor =
        executors.getOrPut(type) {
            val factory = NamedThreadFactory("renreren-" + type.name.lowercase())
            if (type == ThreadType.HIGH) Executors.newSingleThreadExecutor(factory)
            else Executors.newCachedThreadPool(factory)
        }

    @JvmStatic
    fun get(type: ThreadType): Executor = getExecutor(type)

    /** Runs [task] on the main thread: at once when called there, else posted. */
    @JvmStatic
    fun execute(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else main.post(task)
    }

    /** Posts [task] to the main thread's queue, even when called from the main thread. */
    @JvmStatic
    fun post(task: Runnable) {
        main.post(task)
    }

    private class NamedThreadFactory(private val prefix: String) : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(r: Runnable): Thread =
            Thread(r, prefix + "-" + count.incrementAndGet()).apply { isDaemon = true }
    }
}
