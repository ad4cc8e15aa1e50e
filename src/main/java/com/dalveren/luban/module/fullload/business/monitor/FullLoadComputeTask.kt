/*
 * Runs one full-load measurement pass for a FullLoadMonitor. When asked, it first checks whether
 * the window's visible bottom grew, which it treats as a dismissed keyboard, and it then stops and
 * schedules a recheck instead of measuring. Otherwise it hands the decor view, candidate views,
 * collectors and banners to ViewLoadDetector, which writes into monitor.results. The monitor's
 * lastDecorViewBottom is read and updated across runs, so it carries the last visible frame bottom
 * from one pass to the next.
 */
package com.dalveren.luban.module.fullload.business.monitor

import android.graphics.Rect
import android.view.View
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.threads.ErrorReporter

/**
 * Class of runnables to execute decor view traversal, filtering and result computing
 */
class FullLoadComputeTask(
    private val monitor: FullLoadMonitor,
    private val checkKeyboard: Boolean,
    private val viewList: List<View>,
    private val collectors: List<ExposureProgressCollector?>,
    private val banners: List<BannerProgressMonitor?>,
    private val timestamp: Long,
) : Runnable {

    override fun run() {
        try {
            val decorView = monitor.activity.window.decorView
            if (checkKeyboard) {
                val visibleRect = Rect()
                decorView.getWindowVisibleDisplayFrame(visibleRect)
                // Example: a last bottom of 1200 and a new bottom of 2000 means the frame grew, so
                // the pass stops and a recheck runs on the main thread. A last bottom of 0 means
                // nothing was recorded yet and skips this branch.
                if (1 <= monitor.lastDecorViewBottom && monitor.lastDecorViewBottom < visibleRect.bottom) {
                    if (LLog.isDebug) {
                        LLog.info(
                            "FullLoadMonitor", "DecorView's bottom changes: ${monitor.lastDecorViewBottom} " +
                                    "-> ${visibleRect.bottom}, and suspect keyboard was taken back"
                        )
                    }
                    monitor.keyboardSuspected = true
                    ThreadUtils.runOnMainThread(KeyboardRecheckTask(monitor))
                    return
                } else {
                    // Records a shrinking or first-seen bottom so that the next run compares
                    // against it.
                    if (monitor.lastDecorViewBottom != visibleRect.bottom) {
                        monitor.lastDecorViewBottom = visibleRect.bottom
                        if (LLog.isDebug) {
                            LLog.info("FullLoadMonitor", "DecorView's limited bottom: ${monitor.lastDecorViewBottom}")
                        }
                    }
                }
            }
            System.nanoTime()
            // Defaults to false when no monitor config exists.
            val calOverlappingArea = FullLoadConfig.monitor?.calOverlappingArea ?: false
            ViewLoadDetector(calOverlappingArea).detect(
                decorView,
                viewList,
                collectors,
                banners,
                timestamp,
                monitor.lastDecorViewBottom,
                monitor.results,
                NativeHomePage(monitor, timestamp)
            )
            System.nanoTime()
        } catch (e: Throwable) {
            // Every failure in the pass is logged and reported, so the caller never sees it.
            LLog.error("FullLoadMonitor", "Exception in full load computing", e)
            ErrorReporter.report(e)
        }
    }
}
