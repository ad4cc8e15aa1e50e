package com.dalveren.react.sdk.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Threads for bridge work: a shared background pool for calls that block, and the main thread
 * (React Native's UI queue) for work that touches views.
 */
object ReactThreadUtil {
    private val background: ExecutorService = Executors.newCachedThreadPool()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(runnable: Runnable) {
        background.execute(runnable)
    }

    /**
     * Queues the runnable on the main thread; it never runs inside this call.
     */
    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * Runs at once when already on the main thread, otherwise queues it there.
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    @JvmStatic
    fun runOnUIQueueThread(runnable: Runnable) {
        runOnMainThread(runnable)
    }
}
