/*
 * Handles uncaught thread exceptions by logging the throwable under the "LuBanDispatcher" tag. It
 * logs only while a sink is set on the single shared instance.
 */
package com.dalveren.threadpool

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.threads.IoDispatchers
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * The private constructor leaves SingletonHolder.INSTANCE as the only instance, so whatever sink
 * is assigned there decides whether anything is logged.
 */
public class UncaughtExceptionLogger private constructor() : Thread.UncaughtExceptionHandler {
    object SingletonHolder {
        @JvmField
        val INSTANCE = UncaughtExceptionLogger()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    @JvmField
    var sink: LogSink? = null

    override fun uncaughtException(thread: Thread, e: Throwable) {
        // The sink is only checked for null and never called, so any non-null LogSink turns
        // logging on.
        if (sink != null) {
            // reading the dispatcher makes sure its holder is initialised
            val dispatcher: HandlerDispatcher = IoDispatchers.handlerDispatcher
            LLog.c("LuBanDispatcher", e)
        }
        e.toString()
    }

    interface LogSink
}
