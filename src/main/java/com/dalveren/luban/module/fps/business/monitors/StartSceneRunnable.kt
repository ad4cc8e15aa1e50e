package com.dalveren.luban.module.fps.business.monitors

/**
 * Starts measuring [scenario]. With [sceneFlag] a measure already running for it starts over;
 * without, a running one is kept.
 */
class StartSceneRunnable(
    private val scenario: String,
    private val sceneFlag: Boolean
) : Runnable {
    override fun run() {
        val monitors = FpsMonitorManager.monitors
        val current = monitors[scenario]
        if (current != null && current.running && !sceneFlag) {
            return
        }
        val monitor = FpsSceneMonitor(scenario)
        monitors[scenario] = monitor
        monitor.start()
    }
}
