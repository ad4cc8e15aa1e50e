/*
 * Dispatches lambdas to the main thread or to CPU, I/O and network pools, each wrapped in
 * SafeRunnable so exceptions are logged, not thrown. The pool variants share runOnThread, which
 * hands the task to AsyncExecutor if submission throws.
 */
@file:JvmName("ThreadsKt")

package com.dalveren.friends.bizcommon.concurrent

import android.os.Handler
import android.os.Looper

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ThreadPoolProxy
import com.dalveren.friends.bizcommon.logger.Logger
import com.dalveren.sz.szthreadkit.discardpolicy.DiscardPolicy
import com.dalveren.sz.szthreadkit.executor.SZThreadPools

import java.util.concurrent.ThreadPoolExecutor

import threadpools.FlowRegistry

fun runOnUiThread(runnable: () -> Unit) {
    // On the main thread the lambda runs inline, before this call returns; elsewhere it is posted
    // and runs later in looper order.
    if (isUiThread()) {
        SafeRunnable(runnable).run()
    } else {
        uiHandler.post(SafeRunnable(runnable))
    }
}

fun runOnBgThread(runnable: () -> Unit) {
    runOnThread(runnable, FlowRegistry.cpu())
}

fun runOnNetThread(runnable: () -> Unit) {
    // Double-checked lazy creation of the shared network pool
    if (SZThreadPools.networkExecutor == null) {
        synchronized(SZThreadPools::class.java) {
            if (SZThreadPools.networkExecutor == null) {
                // Holds up to 10 threads, idle ones end after 120 units of keepAliveUnit, and
                // rejected tasks go to the DiscardPolicy.
                SZThreadPools.networkExecutor = ThreadPoolExecutor(
                    SZThreadPools.corePoolSize,
                    10,
                    120L,
                    SZThreadPools.keepAliveUnit,
                    SZThreadPools.workQueue,
                    SZThreadPools.PoolThreadFactory(),
                    DiscardPolicy("NetExecutor")
                )
                // Core threads may also time out, so an idle pool can shrink to no threads.
                SZThreadPools.networkExecutor.allowCoreThreadTimeOut(true)
            }
        }
    }
    runOnThread(runnable, SZThreadPools.networkExecutor)
}

fun runOnIoThread(runnable: () -> Unit) {
    runOnThread(runnable, FlowRegistry.io())
}

private fun runOnThread(runnable: () -> Unit, executor: ThreadPoolExecutor) {
    val task = SafeRunnable(runnable)
    try {
        // The same wrapped task is passed on, so a fallback run is still guarded.
        ThreadPoolProxy.execute(executor, task)
    } catch (e: Throwable) {
        Logger.e(e, "executor=$executor 任务执行异常 runnable=$runnable")
        AsyncExecutor.execute(task)
    }
}

fun isUiThread() = Looper.getMainLooper().thread === Thread.currentThread()

val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
