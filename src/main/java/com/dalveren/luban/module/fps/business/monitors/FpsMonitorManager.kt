package com.dalveren.luban.module.fps.business.monitors

import com.dalveren.luban.module.fps.data.FpsInfo
import java.util.concurrent.ConcurrentHashMap

/** The scene measures in progress, by scenario name, and the last result any of them gave. */
object FpsMonitorManager {

    @JvmStatic
    val monitors: MutableMap<String, FpsSceneMonitor> = ConcurrentHashMap()

    @Volatile
    @JvmStatic
    var lastInfo: FpsInfo? = null

    /** Drops every scene measure in progress (their frames are not reported). */
    @JvmStatic
    fun reset() {
        for (monitor in monitors.values) {
            monitor.running = false
            com.dalveren.luban.common.fps.FpsMonitor.removeListener(monitor)
            monitor.records.clear()
            monitor.currentView = null
        }
        monitors.clear()
    }
}
