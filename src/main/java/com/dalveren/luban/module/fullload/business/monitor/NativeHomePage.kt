package com.dalveren.luban.module.fullload.business.monitor

import com.dalveren.luban.api.fullload.LoadTimeStage

/**
 * Takes the stage one detection round (begun at [timestamp], uptime ms) found for [monitor]'s page:
 * its load times become durations since the page's load began, it shows in the debug window and,
 * when stage sampling chose the page, joins the page's reported stages. A round older than the
 * monitor's latest one is dropped.
 */
internal class NativeHomePage(
    private val monitor: FullLoadMonitor,
    private val timestamp: Long,
) : (LoadTimeStage) -> Unit {
    override fun invoke(stage: LoadTimeStage) {
        if (timestamp < monitor.lastDetectTime) return
        val start = monitor.loadStartTime
        val result = stage.copy(
            loadTime = if (stage.loadTime > 0) (stage.loadTime - start).coerceAtLeast(0) else 0,
            imageLoadTime = if (stage.imageLoadTime > 0) (stage.imageLoadTime - start).coerceAtLeast(0) else 0,
        )
        monitor.showDebugStatus(result)
        if (monitor.fullLoadInfo.stagesEnabled) {
            synchronized(monitor.fullLoadInfo.stages) { monitor.fullLoadInfo.stages.add(result) }
        }
    }
}
