package com.dalveren.luban.module.looper.business.monitor

import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import com.dalveren.luban.module.looper.business.LooperConfig
import com.dalveren.luban.module.looper.data.ExecutedMessageInfo

/**
 * Times the idle handlers of the main looper: the queue's list of idle handlers is swapped for one
 * that wraps each added handler, so each run is recorded and one longer than
 * idleHandlerLagInterval has its stack sent to the listener.
 */
class IdleHandlerMonitor : LooperMonitor() {

    @Volatile
    private var started = false

    private inner class TimedIdleHandler(val origin: MessageQueue.IdleHandler) : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            val begin = SystemClock.uptimeMillis()
            val cpuBegin = SystemClock.currentThreadTimeMillis()
            val keep = origin.queueIdle()
            val cost = SystemClock.uptimeMillis() - begin
            messageRecorder.record(
                ExecutedMessageInfo("IdleHandler ${origin.javaClass.name}", begin, cost, SystemClock.currentThreadTimeMillis() - cpuBegin)
            )
            val lag = LooperConfig.idleHandlerLagInterval
            if (lag in 1..cost) {
                listener?.onStackTrace("IdleHandler ${origin.javaClass.name} took ${cost}ms")
            }
            return keep
        }
    }

    private inner class TimedList : ArrayList<MessageQueue.IdleHandler>() {
        override fun add(element: MessageQueue.IdleHandler): Boolean =
            super.add(if (element is TimedIdleHandler) element else TimedIdleHandler(element))

        override fun remove(element: MessageQueue.IdleHandler): Boolean {
            val index = indexOfFirst { it === element || (it is TimedIdleHandler && it.origin === element) }
            return if (index >= 0) {
                removeAt(index)
                true
            } else {
                false
            }
        }
    }

    override fun startMonitor() {
        if (started) {
            return
        }
        started = true
        try {
            val queue = Looper.getMainLooper().queue
            val field = MessageQueue::class.java.getDeclaredField("mIdleHandlers")
            field.isAccessible = true
            synchronized(queue) {
                @Suppress("UNCHECKED_CAST")
                val old = field.get(queue) as? ArrayList<MessageQueue.IdleHandler> ?: return
                val timed = TimedList()
                old.forEach { timed.add(it) }
                field.set(queue, timed)
            }
        } catch (t: Throwable) {
            started = false
        }
    }
}
