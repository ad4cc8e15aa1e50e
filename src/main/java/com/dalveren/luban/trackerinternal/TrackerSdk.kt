/*
 * Holds the tracker configuration object, which the tracker helper creates and publishes through
 * the companion's instance field. Constructing it changes global state: it registers activity
 * lifecycle callbacks on the application, points the shared dispatcher's error handler at this
 * handler and its send task at an immediate flush, and schedules a one-off event-cleaning report
 * task two seconds later. The instance must be assigned before getInstance is called, or
 * getInstance throws.
 */
package com.dalveren.luban.trackerinternal

import android.app.Application
import android.content.Context
import android.util.Pair
import com.dalveren.demoluban.portal.oom.oommaker.OomTask
import com.dalveren.luban.trackerinternal.base.callbacks.TrackerLifecycleCallbacks
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher2
import com.dalveren.luban.trackerinternal.base.eventHandler.EventFlusher
import com.dalveren.luban.trackerinternal.base.interfaces.ReportTask
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.luban.trackerinternal.base.utils.ErrorCallback
import com.dalveren.luban.trackerinternal.base.utils.EventStore
import java.util.concurrent.TimeUnit

class TrackerSdk(
    context: Context,
    val trackerUrl: String,
    var reportEnabled: Boolean,
    val handler: ErrorCallback,
) {

    var eventSink: EventStore? = null
    /**
     * Keeps the application context rather than the one passed in, so a passed activity is not
     * retained.
     */
    val appContext: Context = context.applicationContext
    var paused: Boolean = false

    var sslPinList: List<Pair<String, String>>? = null
    init {
        if (appContext is Application) {
            appContext.registerActivityLifecycleCallbacks(TrackerLifecycleCallbacks())
        }
        EventDispatcher2.handler = handler
        EventDispatcher2.sendTask = Runnable { EventFlusher.flushNow() }
        ThreadPools.networkService.schedule(ReportTask(OomTask.CLEAN_EVENTS_TASK), 2, TimeUnit.SECONDS)
    }

    companion object {
        @JvmField
        var instance: TrackerSdk? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TrackerSdk {
            return instance ?: throw IllegalStateException("you must call initialize first")
        }

        @JvmStatic
        fun isInitialized(): Boolean {
            return instance != null
        }

    }
}
