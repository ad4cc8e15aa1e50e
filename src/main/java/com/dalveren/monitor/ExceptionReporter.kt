/*
 * Reports a caught exception: the full trace always goes to the tracker's handler, then an event
 * with the trace cut to 30 frames is built. Repeats are limited per key, made of the exception
 * text plus its first frame, except for INIT_DATABASE, which is never counted. Database subtypes
 * are sent by a TrackingSendTask on the network executor, and all others go through the
 * performance tracker.
 */
package com.dalveren.monitor

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.monitor.network.model.EventSubType
import com.dalveren.monitor.network.model.TrackerErrorEvent
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager

object ExceptionReporter {
    /**
     * Keyed by toLogString and shared across threads, so every read and write locks on the map
     * itself.
     */
    @JvmField
    val errorCounts: HashMap<String, Int>

    init {
        errorCounts = HashMap()
    }

    @JvmStatic
    fun report(exception: Exception, eventSubType: EventSubType) {
        ShopeeTracker.getInstance().handler?.info(exception.stackTraceToString())
        if (eventSubType != EventSubType.INIT_DATABASE) {
            // report each distinct exception at most 20 times
            val key = toLogString(exception)
            synchronized(errorCounts) {
                var count = errorCounts[key]
                count = count ?: 0
                // The 21st report of one key returns here, after the handler log but before any
                // event is built.
                if (count >= 20) return
                errorCounts[key] = count + 1
            }
        }
        val stackTraceElements = exception.stackTrace
        val trace: String
        // keep at most 30 frames
        trace = if (stackTraceElements.size <= 30) {
            exception.stackTraceToString()
        } else {
            // With 45 frames only the first 30 are kept, each on its own "at" line after the
            // exception text.
            val list = stackTraceElements.take(30)
            (list.toTypedArray()).let {
                var temp = exception.toString()
                it.forEach { item ->
                    temp += "\nat $item"
                }
                temp
            }
        }
        val trackingEvent = TrackerErrorEvent(
            ShopeeTracker.getInstance().isForeground,
            toLogString(exception),
            trace,
            eventSubType.value
        )
        val needVital = when (eventSubType) {
            EventSubType.INIT_DATABASE, EventSubType.INSERT_DATABASE, EventSubType.QUERY_DATABASE, EventSubType.DELETE_DATABASE -> true
            else -> false
        }
        if (!needVital) {
            TrackerFactory.getPerformance().track(trackingEvent)
        } else {
            ExecutorProxy.execute(ExecutorsManager.getNetworkService(), TrackingSendTask(trackingEvent))
        }
    }

    @JvmStatic
    fun toLogString(exception: Exception): String {
        var log = exception.toString()
        val trace = exception.stackTrace
        // With an empty stack trace the key is just the exception's toString.
        if (trace.isNotEmpty()) {
            log += "\n at " + trace.first()
        }
        return log
    }
}
