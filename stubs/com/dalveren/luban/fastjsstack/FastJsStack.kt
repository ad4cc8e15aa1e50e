package com.dalveren.luban.fastjsstack

import android.os.SystemClock
import java.util.ArrayDeque

/**
 * Stand-in for the native fast JS-stack sampler: while sampling it reads the stack of the JS
 * thread every [SAMPLE_INTERVAL_MILLIS] on its own thread and keeps the latest [MAX_SAMPLES].
 */
object FastJsStack {

    private const val SAMPLE_INTERVAL_MILLIS = 10L
    private const val MAX_SAMPLES = 500

    /** One reading: when (uptime millis) and the sampled thread's frames, innermost first. */
    class Sample(val uptime: Long, val frames: Array<StackTraceElement>)

    private val samples = ArrayDeque<Sample>()

    @Volatile
    private var sampler: Thread? = null

    @Volatile
    var target: Thread? = null
        private set

    @JvmStatic
    @Synchronized
    fun startSampling(thread: Thread) {
        target = thread
        if (sampler?.isAlive == true) {
            return
        }
        sampler = Thread({
            while (!Thread.currentThread().isInterrupted) {
                val js = target ?: break
                val sample = Sample(SystemClock.uptimeMillis(), js.stackTrace)
                synchronized(samples) {
                    samples.addLast(sample)
                    while (samples.size > MAX_SAMPLES) {
                        samples.removeFirst()
                    }
                }
                try {
                    Thread.sleep(SAMPLE_INTERVAL_MILLIS)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }, "luban-js-sampler").apply {
            isDaemon = true
            start()
        }
    }

    @JvmStatic
    @Synchronized
    fun stopSampling() {
        target = null
        sampler?.interrupt()
        sampler = null
    }

    /** The samples taken between [begin] and [end] (uptime millis). */
    @JvmStatic
    fun samplesBetween(begin: Long, end: Long): List<Sample> =
        synchronized(samples) { samples.filter { it.uptime in begin..end } }
}
