package com.dalveren.luban.threads

import android.os.Looper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.threadpool.ThreadPoolKind
import com.dalveren.threadpool.TaskWorker
import com.dalveren.threadpool.ThreadPoolManager
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

internal object ThreadPoolUtils {

    private const val TAG = "ThreadPoolUtils"

    @JvmStatic
    fun executeIO(task: Runnable) {
        execute(task, ThreadPoolKind.IO)
    }

    @JvmStatic
    fun executeSingle(task: Runnable) {
        execute(task, ThreadPoolKind.Single)
    }

    /**
     * On the main thread the runnable is moved to the IO pool; elsewhere it runs in place.
     */
    @JvmStatic
    fun runOnMainOrCurrent(runnable: Runnable) {
        // Compares against the main looper's thread, so a non-main thread with its own looper
        // still runs the task in place.
        if (Thread.currentThread() == Looper.getMainLooper()
                .thread
        ) {
            // From the main thread this returns before the work runs, so callers must not rely on
            // it having finished.
            executeIO(Runnable { runnable.run() })
        } else {
            runnable.run()
        }
    }

    /**
     * Posts the task to the shared thread pool (the IO pool when none is named); Fixed pools are
     * skipped.
     */
    @JvmStatic
    @JvmOverloads
    fun execute(task: Runnable, type: ThreadPoolKind = ThreadPoolKind.IO) {
        // Failures never reach the caller. Rejection is logged; any other Throwable goes to
        // ErrorReporter.
        try {
            val wrapped = Runnable { task.run() }
            // Fixed tasks are dropped without running or logging anything.
            if (type == null || type == ThreadPoolKind.Fixed) return
            ThreadPoolManager.Holder.INSTANCE
                .schedule(type, TaskWorker { wrapped.run() }, 5, 0L, 0L, null, null)
        } catch (e: RejectedExecutionException) {
            LLog.logger.f(TAG, e, "dispatch failed")
        } catch (throwable: Throwable) {
            ErrorReporter.report(throwable)
        }
    }

    /**
     * Posts the task to the IO pool after the given delay.
     */
    @JvmStatic
    fun executeDelayed(
        task: Runnable,
        delay: Long,
        unit: TimeUnit
    ) {
        val type: ThreadPoolKind? = ThreadPoolKind.IO
        try {
            val wrapped = Runnable { task.run() }
            if (type == null || type == ThreadPoolKind.Fixed) return
            if (unit == null && delay != 0L) return
            // The delay is applied in the given unit. For example, 2 with SECONDS waits two
            // seconds before the IO task runs.
            ThreadPoolManager.Holder.INSTANCE
                .schedule(type, TaskWorker { wrapped.run() }, 5, delay, 0L, unit, null)
        } catch (e: RejectedExecutionException) {
            LLog.logger.f(TAG, e, "dispatch failed")
        } catch (throwable: Throwable) {
            ErrorReporter.report(throwable)
        }
    }
}
