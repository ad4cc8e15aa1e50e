package com.dalveren.luban.common.fps

/**
 * Tells the fps listeners that a scroll view reported its scrolling state ([status] is one of the
 * [ScrollState] values).
 */
class ScrollingStatusRunnable(
    private val isScrolling: Boolean,
    private val status: Int
) : Runnable {
    override fun run() {
        FpsMonitor.listeners.forEach { it.onScrollStateChanged(isScrolling, status) }
    }
}
