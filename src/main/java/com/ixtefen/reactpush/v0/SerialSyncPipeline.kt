package com.ixtefen.reactpush.v0

import com.ixtefen.reactpush.util.MainThreadUtil
import com.ixtefen.reactpush.util.NamedThreadFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The bundle sync pipeline: payloads are synced one after another on one worker thread. Each
 * payload hears the start and then either the error or the finish of its sync on the main thread. A
 * pipeline version does the sync itself in [sync].
 */
abstract class SerialSyncPipeline : SyncPipeline {
    private val worker = Executors.newSingleThreadExecutor(NamedThreadFactory())

    /** Each dispatched payload's result, until [complete] hands it on. */
    private val results = ConcurrentHashMap<EventPayload, Boolean>()

    override fun enqueue(payload: EventPayload) {
        worker.execute(ArgActionRunnable(this, payload, 0))
    }

    /** Runs one sync for [payload] on the worker thread, then posts [complete] to the main thread. */
    fun dispatch(payload: EventPayload) {
        MainThreadUtil.post { payload.onStart() }
        val success: Boolean? = try {
            sync()
        } catch (e: Exception) {
            MainThreadUtil.post { payload.onError(e) }
            null
        }
        // A failed sync ends with its error alone: it gets no finish.
        if (success != null) results[payload] = success
        isInitialized.set(true)
        MainThreadUtil.runOnMain(ArgTaskRunnable(this, payload, 0))
    }

    /** Tells [payload] that its sync finished, and whether new bundles were put in place; a failed one hears nothing more. */
    fun complete(payload: EventPayload) {
        results.remove(payload)?.let { payload.onFinish(it) }
    }

    /** Syncs the bundles once; true when new bundles were put in place. */
    @Throws(Exception::class)
    protected abstract fun sync(): Boolean

    companion object {
        /** Set once the first sync of the process has run. */
        @JvmField
        val isInitialized = AtomicBoolean(false)
    }
}
