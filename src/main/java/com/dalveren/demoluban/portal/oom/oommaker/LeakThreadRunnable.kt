package com.dalveren.demoluban.portal.oom.oommaker

/** The body of the leaked test threads: it sleeps until interrupted, so the thread stays alive. */
object LeakThreadRunnable : Runnable {
    override fun run() {
        try {
            Thread.sleep(Long.MAX_VALUE)
        } catch (e: InterruptedException) {
        }
    }
}
