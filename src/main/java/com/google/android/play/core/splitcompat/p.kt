package com.google.android.play.core.splitcompat

import com.dalveren.luban.trackerinternal.base.eventHandler.EventFlusher

/** The tracker's send task: one flush of the cached events, run on the network pool when the app goes to the background. */
class p : Runnable {
    override fun run() {
        EventFlusher.flushNow()
    }
}
