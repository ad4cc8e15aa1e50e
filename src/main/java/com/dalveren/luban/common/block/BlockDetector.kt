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

    private val job: Job = AppCoroutineScopes.appScope.launch {
        val interval = (threshold / 4).coerceAtLeast(MIN_POLL_MILLIS)
        var busySince = 0L
        while (isActive && running && isAlive()) {
            val now = SystemClock.uptimeMillis()
            val watched = thread
            if (watched == null || isIdle(watched)) {
                if (busySince > 0L && now - busySince >= threshold) {
                    onBlock(busySince, now, watched)
                }
                busySince = 0L
            } else if (busySince == 0L) {
                busySince = now
            }
            delay(interval)
        }
    }

    companion object {
        private const val MIN_POLL_MILLIS = 50L

        /** A looper thread waits for its next message in MessageQueue.nativePollOnce. */
        @JvmStatic
        fun isIdle(thread: Thread): Boolean {
            if (!thread.isAlive) {
                return true
            }
            val top = thread.stackTrace.firstOrNull() ?: return true
            return thread.state == Thread.State.WAITING ||
                thread.state == Thread.State.TIMED_WAITING ||
                (top.className == "android.os.MessageQueue" && top.methodName == "nativePollOnce")
        }
    }
}
