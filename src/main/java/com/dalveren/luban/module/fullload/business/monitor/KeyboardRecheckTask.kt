package com.dalveren.luban.module.fullload.business.monitor

import android.graphics.Rect

/**
 * Runs on the main thread after a detection round saw the decor view's visible bottom grow (the
 * keyboard suspected closing): it takes the bottom the window shows now as the new limit and
 * clears the suspicion, so the next round detects again.
 */
internal class KeyboardRecheckTask(private val monitor: FullLoadMonitor) : Runnable {
    override fun run() {
        val visibleRect = Rect()
        monitor.activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
        monitor.lastDecorViewBottom = visibleRect.bottom
        monitor.keyboardSuspected = false
    }
}
