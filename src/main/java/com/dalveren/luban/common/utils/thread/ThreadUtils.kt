package com.dalveren.luban.common.utils.thread

import android.os.Looper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.threads.ThreadHandler
import kotlinx.coroutines.asExecutor
import java.io.File

class ThreadUtils {

    companion object {

        val instance: Companion get() = this

        /** Runs [r] on the main thread after this call has returned. */
        fun post(r: Runnable) {
            ThreadHandler(Looper.getMainLooper()).post(r)
        }

        /** Runs [r] on a background (IO) thread. */
        fun execute(r: Runnable) {
            IoDispatchers.IO.asExecutor().execute(r)
        }

        fun isMainThread(): Boolean {
            return Thread.currentThread().id == mainThreadId
        }

        fun runOnMainThread(r: Runnable) {
            // Runs inline on the main thread; otherwise it runs later, after this call has
            // returned.
            if (isMainThread()) {
                r.run()
            } else {
                ThreadHandler(Looper.getMainLooper()).post {
                    r.run()
                }
            }
        }

        /**
         * Returns the names of all threads of this process, read from /proc/self/task/<tid>/comm, joined by commas.
         */
        fun dumpThreadNames(): String {
            val startTime = System.currentTimeMillis()
            return (runCatching { File("/proc/self/task").listFiles() }.getOrElse {
                LLog.debug(TAG, "/proc/self/task child files is empty")
                emptyArray<File>()
            }?.map {
                // A thread can exit after listing, so an unreadable entry becomes a placeholder
                // rather than an error.
                runCatching { File(it, "comm").readText() }.getOrElse { _ ->
                    "failed to read $it/comm"
                }
            }?.map {
                // comm text ends in a newline; drop it so the names join cleanly.
                if (it.endsWith("\n")) {
                    it.substring(0, it.length - 1)
                } else {
                    it
                }
            } ?: emptyList()).toList().joinToString(",")
                    .apply {
                        LLog.info(TAG, "dump threads name cost: ${System.currentTimeMillis() - startTime}")
                    }
        }

        /** The process's thread names, as the memory monitor attaches them to its reports. */
        fun threadInfo(): String = dumpThreadNames()

        /**
         * Captured once, when the companion initializes.
         */
        private val mainThreadId: Long = Looper.getMainLooper().thread.id
        private const val TAG = "ThreadUtils"
    }
}
