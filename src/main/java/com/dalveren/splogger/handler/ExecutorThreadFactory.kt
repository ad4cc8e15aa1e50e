package com.dalveren.splogger.handler

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the threads of the log executor ("sp-logger-1", ...); they never keep the process alive. */
class ExecutorThreadFactory private constructor() : ThreadFactory {
    private val count = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "sp-logger-" + count.getAndIncrement()).apply { isDaemon = true }

    companion object {
        @JvmField
        val instance = ExecutorThreadFactory()
    }
}
