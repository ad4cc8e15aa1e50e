package com.dalveren.luban.trackerinternal.base.interfaces

import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher2

/** Runs a tracker job on a pool thread; its failure goes to the tracker's error callback. */
class ReportTask(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (t: Throwable) {
            EventDispatcher2.handler?.onError(t)
        }
    }
}
