package com.dalveren.luban.common.block

import android.os.SystemClock
import com.dalveren.luban.threads.AppCoroutineScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Watches [thread] (a looper thread) for blocks: from its creation it reads the thread's stack
 * every poll; a thread that is not waiting for its next message for at least [threshold] millis
 * is blocked, and [onBlock] gets the block's begin and end (uptime millis) once it is free again.
 * It stops when [running] is set false or [isAlive] turns false.
 */
class BlockDetector(
    private val threshold: Long,
    private val thread: Thread?,
    private val onBlock: suspend (beginTime: Long, endTime: Long, thread: Thread?) -> Unit,
    private val isAlive: () -> Boolean
) {

    @Volatile
    var running = true
        set(value) {
            field = value
            if (!value) {
                job.cancel()
            }
        }

    /** The watched thread's stack at the last poll that found it busy. */
    @Volatile
    var busyStack: Array<StackTraceElement> = emptyArray()
        private set

    private val job: Job = AppCoroutineScopes.appScope.launch {
        val interval = (threshold / 4).coerceAtLeast(MIN_POLL_MILLIS)
        var busy = false
        var busySince = 0L
        var busyStartNanos = 0L
        while (isActive && running && isAlive()) {
            val watched = thread
            if (watched == null || isIdle(watched)) {
                // The span is timed on System.nanoTime, which also runs where uptime is held (tests).
                val busyMillis = (System.nanoTime() - busyStartNanos) / 1_000_000
                if (busy && busyMillis >= threshold) {
                    onBlock(busySince, busySince + busyMillis, watched)
                }
                busy = false
            } else {
                busyStack = watched.stackTrace
                if (!busy) {
                    busy = true
                    busySince = SystemClock.uptimeMillis()
                    busyStartNanos = System.nanoTime()
                }
            }
            delay(interval)
        }
    }

    companion object {
        private const val MIN_POLL_MILLIS = 50L

        /**
         * A looper thread waits for its next message in MessageQueue.nativePollOnce; while it
         * dispatches one (Handler.dispatchMessage on its stack) it is busy, even if it sleeps or
         * waits there.
         */
        @JvmStatic
        fun isIdle(thread: Thread): Boolean {
            if (!thread.isAlive) {
                return true
            }
            val stack = thread.stackTrace
            if (stack.any { it.className == "android.os.Handler" && it.methodName == "dispatchMessage" }) {
                return false
            }
            val top = stack.firstOrNull() ?: return true
            return thread.state == Thread.State.WAITING ||
                thread.state == Thread.State.TIMED_WAITING ||
                (top.className == "android.os.MessageQueue" && top.methodName == "nativePollOnce")
        }
    }
}
