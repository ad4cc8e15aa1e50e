/*
 * Flushes pending tracker events when the app moves to the background. The dispatcher's batched
 * events are flushed first, and then an immediate upload is queued on the network pool. The other
 * lifecycle hooks do nothing.
 */
package com.dalveren.luban.trackerinternal.base.callbacks

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher3
import com.dalveren.luban.trackerinternal.base.eventHandler.EventFlusher
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import java.util.concurrent.RejectedExecutionException

class BackgroundTaskCallbacks : TrackerLifecycleCallbacks.LifecycleListener {
    override fun onAppInForeground() {
    }

    override fun onAppInBackground() {
        try {
            EventDispatcher3.flushAll()
            // Throws when no SDK instance is set; the outer catch swallows it, so the network
            // flush is queued only after init.
            TrackerSdk.getInstance()
            val task = Runnable { EventFlusher.flushNow() }
            try {
                // A rejected or failing submission is caught and ignored.
                ExecutorProxy.execute(ThreadPools.networkService, task)
            } catch (e: RejectedExecutionException) {
                e.message
            } catch (e: Exception) {
                e.message
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated2() {
    }

    override fun onActivityStarted2() {
    }

    override fun onActivityResumed2() {
    }

    override fun onActivityPaused2() {
    }

    override fun onActivityStopped2() {
    }

    override fun onActivityDestroyed2() {
    }
}
