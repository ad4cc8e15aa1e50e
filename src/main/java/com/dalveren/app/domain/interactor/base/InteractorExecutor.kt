package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * A use case that runs off the calling thread. [start] queues a request: after the request's delay
 * it runs [execute] on the worker of the request's serial, so requests of one serial run one
 * after another. While it waits or runs, its job is in [runningJobs].
 */
abstract class InteractorExecutor(protected val eventBus: NetworkEventBus) {

    /** The use case's work for one request, on a background thread. */
    abstract fun execute(request: Request)

    /**
     * Queues request. A unique request is dropped while a job with its tag is waiting or running.
     */
    fun start(request: Request) {
        if (request.unique && runningJobs.values.any { it.request.tag == request.tag }) {
            return
        }
        val job = Job("${request.tag}#${nextId.incrementAndGet()}", request)
        runningJobs[job.id] = job
        scheduler.schedule({
            serialExecutor(request.serial).execute {
                try {
                    execute(request)
                } catch (e: Throwable) {
                    AppLogger.logException(e)
                } finally {
                    runningJobs.remove(job.id)
                }
            }
        }, request.delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * One run of a use case: [tag] names the use case, [serial] the queue it runs in, [delayMs]
     * how long it waits first; [unique] keeps a second one with the same tag out while one is
     * queued.
     */
    open class Request(
        val tag: String,
        val serial: String,
        val delayMs: Long,
        val unique: Boolean
    ) {
        constructor(tag: String, serial: String, delayMs: Int, unique: Boolean) :
            this(tag, serial, delayMs.toLong(), unique)
    }

    class Job(val id: String, val request: Request)

    companion object {
        /** The jobs queued or running, by job id. */
        @JvmField
        val runningJobs: MutableMap<String, Job> = ConcurrentHashMap()

        private val nextId = AtomicLong()
        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        private val serialExecutors = ConcurrentHashMap<String, ExecutorService>()

        private fun serialExecutor(serial: String): ExecutorService =
            serialExecutors.getOrPut(serial) { Executors.newSingleThreadExecutor() }
    }
}
