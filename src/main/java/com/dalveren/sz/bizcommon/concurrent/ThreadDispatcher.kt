/*
 * Runs lambdas with their errors caught. executeOn wraps a lambda in SafeRunnable and submits it
 * to the given pool; runInBackground uses the CPU pool from FlowRegistry. runOnMainThread runs the
 * lambda inline when the caller is already on the main thread, and otherwise posts it to a
 * main-looper Handler that is created on first use.
 */
package com.dalveren.sz.bizcommon.concurrent

import android.os.Handler
import android.os.Looper
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ThreadPoolProxy
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.friends.bizcommon.concurrent.SafeRunnable
import com.dalveren.sz.bizcommon.logger.SzLogger
import threadpools.FlowRegistry
import java.util.concurrent.ThreadPoolExecutor

object ThreadDispatcher {

    fun executeOn(runnable: () -> Unit, executor: ThreadPoolExecutor) {
        val safeRunnable = SafeRunnable(runnable)
        try {
            ThreadPoolProxy.execute(
                executor,
                safeRunnable
            )
        } catch (throwable: Throwable) {
            SzLogger.e(
                throwable,
                "executor=$executor 任务执行异常 runnable=$runnable"
            )
            // If submitting to the pool throws, for example because it rejects the task, the same
            // wrapped task is handed to AsyncExecutor instead.
            AsyncExecutor.execute(safeRunnable)
        }
    }

    @Suppress("InjectDispatcher")
    fun runOnMainThread(runnable: () -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            // Already on the main thread: run directly, catching any error
            val onMainLooper = Looper.getMainLooper() == Looper.myLooper()
            if (onMainLooper) {
                TraceLogger.begin("run", "com/dalveren/sz/bizcommon/concurrent/SafeRunnable", "runnable")
            }
            // Errors are caught here so that, when tracing, the end call below is still reached if
            // the runnable throws.
            try {
                runnable()
            } catch (throwable: Throwable) {
                SzLogger.e(throwable, "SafeRunnable")
            }
            if (onMainLooper) {
                TraceLogger.end("run", "com/dalveren/sz/bizcommon/concurrent/SafeRunnable", "runnable")
            }
        } else {
            // Callers on other threads do not wait. The task runs later on the main looper, inside
            // SafeRunnable.
            mainHandler.post(SafeRunnable(runnable))
        }
    }

    @JvmStatic fun runInBackground(runnable: () -> Unit) {
        executeOn(runnable, FlowRegistry.cpu())
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
}
