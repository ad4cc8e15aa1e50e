/*
 * Holds the main-thread handler and thread pools for the dynamic UI, and runs work on the main
 * thread either right away or once its queue goes idle.
 */
package com.ixbevo.dynamic.utils

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object UiExecutor {

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    private val backgroundExecutor: ExecutorService = run {
        // At most two threads, named DynamicUi1, DynamicUi2 and so on, run at maximum priority; if
        // AndroidxFixer fails, the failure is reported and the thread is still returned.
        Executors.newFixedThreadPool(2, object : ThreadFactory {
            private var threadIndex = 1
            override fun newThread(runnable: Runnable): Thread {
                val name = "DynamicUi${threadIndex++}"
                val thread = Thread(runnable, name)
                thread.priority = Thread.MAX_PRIORITY
                try {
                    if (AndroidxFixer.shouldFix()) AndroidxFixer.fix(thread)
                } catch (throwable: Throwable) {
                    LuBanMgr.getNonFatalTracker().reportException(throwable)
                }
                return thread
            }
        })
    }

    /**
     * A one-thread scheduled pool, created on first access.
     */
    val cacheExecutors by lazy {
        Executors.newScheduledThreadPool(1)
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnIdle(runnable: Runnable) {
        // Looper.getQueue exists from API 23, so older versions post the task at once instead of
        // waiting for idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().queue.addIdleHandler(RunnableIdleHandler(runnable))
        } else {
            runOnMain(runnable)
        }
    }
}
