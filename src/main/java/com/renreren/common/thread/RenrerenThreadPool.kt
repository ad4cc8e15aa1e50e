package com.renreren.common.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * One pool for the login and home screens: [executeBackground] runs on a small pool of daemon
 * threads; every other entry runs on the main thread through [handler].
 */
class RenrerenThreadPool private constructor() {

    @JvmField
    val handler: Handler? = Handler(Looper.getMainLooper())

    private val count = AtomicInteger()
    private val background: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "renreren-pool-" + count.incrementAndGet()).apply { isDaemon = true }
    }

    private fun onMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs [task] on the main thread (at once when called there, else posted): its callers hand it
     * tasks that set live values, show dialogs or render views from the network's threads.
     */
    fun execute(task: Runnable) = postMain(task)

    /** Runs [task] on a background thread. */
    fun executeBackground(task: Runnable) {
        background.execute(task)
    }

    fun runOnBackground(task: Runnable) = execute(task)

    /** Posts [task] to the main thread's queue, even when called from the main thread. */
    fun post(task: Runnable) {
        handler?.post(task)
    }

    /** Runs [task] on the main thread: at once when called there, else posted. */
    fun postMain(task: Runnable) {
        if (onMainThread()) task.run() else post(task)
    }

    fun executeMain(task: Runnable) = postMain(task)

    fun executeInMainThread(task: Runnable) = postMain(task)

    fun runOnMain(task: Runnable) = postMain(task)

    fun runOnUiThread(task: Runnable) = postMain(task)

    companion object {
        private val INSTANCE by lazy { RenrerenThreadPool() }

        @JvmStatic
        fun getInstance(): RenrerenThreadPool = INSTANCE
    }
}
