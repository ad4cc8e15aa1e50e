package com.ixtefen.android.appkit.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs app tasks: [post] and [postDelayed] on the main thread, [execute] and
 * [runOnBackgroundThread] on a shared background pool.
 */
object ThreadManager {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val background: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @get:JvmName("instanceValue")
    val instance: ThreadManager
        get() = this

    @JvmStatic
    fun getInstance(): ThreadManager = this

    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /** Takes a not yet run [post]/[postDelayed] task off the main thread queue. */
    fun remove(task: Runnable) {
        mainHandler.removeCallbacks(task)
    }

    fun removeCallbacks(task: Runnable) {
        remove(task)
    }

    fun execute(task: Runnable) {
        background.execute(task)
    }

    fun runOnBackgroundThread(task: Runnable) {
        execute(task)
    }
}
