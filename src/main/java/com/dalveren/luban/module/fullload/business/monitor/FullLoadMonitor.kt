/*
 * Holds the per-activity state of a full-load measurement. This covers the page identity, the
 * keyboard and decor-bottom tracking shared with FullLoadComputeTask, the results map and pending
 * counter, and the sampling switches for stages and screenshots read from FullLoadConfig.
 * Construction does all the setup: it decides the screenshot limit, then creates and starts an
 * LcpTracker with the configured period and passes itself in. showDebugStatus formats a
 * LoadTimeStage as text for the debug window when that toggle is on.
 */
package com.dalveren.luban.module.fullload.business.monitor

import android.app.Activity
import com.dalveren.luban.api.fullload.LoadTimeStage
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.fullload.data.FullLoadInfo
import com.dalveren.luban.toggle.FeatureToggles
import java.util.concurrent.atomic.AtomicInteger

class FullLoadMonitor(
    val activity: Activity,
    val fullLoadInfo: FullLoadInfo,
    var loadStartTime: Long,
    pageId: String?,
) {
    companion object {
        private val isDebug = AppContextHolder.isInitialized
    }

    /**
     * A page ID given to the constructor wins. Otherwise the tag is computed on first access from
     * ActivePageInfo or PageUtils, following FeatureToggles.useActivePageInfo.
     */
    val pageId: String by lazy {
        pageId ?: if (FeatureToggles.useActivePageInfo) {
            ActivePageInfo.getPageTag(activity)
        } else {
            PageUtils.getPageTag(activity)
        }
    }
    val componentName = activity.componentName.toShortString()
    private val stepDelay = 50L
    @Volatile
    var keyboardSuspected = false

    @Volatile
    var lastDetectTime = 0L
    /**
     * Holds the last visible frame bottom seen by FullLoadComputeTask. The value 0 means none was
     * recorded, which disables its keyboard check.
     */
    var lastDecorViewBottom = 0

    /**
     * Passed to ViewLoadDetector as the output map of each pass. It stays null until something
     * assigns it.
     */
    var results: LinkedHashMap<Any, Any>? = null
    var pendingCount = AtomicInteger(0)

    private val detectionDuration = FullLoadConfig.monitor?.detectionDuration ?: 0L
    /**
     * Copied into fullLoadInfo in init, so the info object carries the same sampling decision.
     */
    var stagesEnabled = FullLoadConfig.sampleSwitch { stagesSampleRate }
    val screenShotLimit: Int
    var screenShotEnabled = false
    private val lcpTracker: LcpTracker

    init {
        // Defaults to 200 when no monitor config exists and becomes the LcpTracker period.
        val periodInterval = FullLoadConfig.monitor?.periodInterval ?: 200L
        fullLoadInfo.stagesEnabled = stagesEnabled
        val pageTag: String = if (FeatureToggles.useActivePageInfo) {
            ActivePageInfo.getPageTag(activity)
        } else {
            PageUtils.getPageTag(activity)
        }
        val screenShotWhiteList = FullLoadConfig.monitor?.screenShotWhiteList
        // Integer.MAX_VALUE means no screenshot limit. The list must be non-empty and hold "ALL"
        // or this page. Even then the limit comes from this page's own entry, else the "ALL" entry,
        // and only if sampling passes; with neither entry it stays at MAX_VALUE.
        screenShotLimit =
            if (screenShotWhiteList.isNullOrEmpty() || (!screenShotWhiteList.keys.contains(
                    "ALL"
                ) && !screenShotWhiteList.containsKey(pageTag))
            ) {
                LLog.debug("FullLoadConfig", "Page[$pageTag] is not in screenshot whitelist")
                Integer.MAX_VALUE
            } else {
                if (FullLoadConfig.sampleSwitch { screenShotSampleRate }) {
                    screenShotWhiteList[pageTag] ?: screenShotWhiteList["ALL"] ?: Integer.MAX_VALUE
                } else {
                    Integer.MAX_VALUE
                }
            }
        // Example: a whitelist {"ALL": 5} with sampling passing gives a limit of 5 and enables
        // screenshots. If sampling fails, the limit is MAX_VALUE and screenshots stay disabled.
        screenShotEnabled = screenShotLimit != Integer.MAX_VALUE
        // Created and started last, after every field is assigned, because the tracker receives
        // this monitor.
        lcpTracker = LcpTracker(periodInterval, this)
        lcpTracker.start(activity)
    }

    @Suppress("DEPRECATION")
    fun showDebugStatus(loadTimeStage: LoadTimeStage) {
        // Any failure while building or pushing the status is swallowed, so debug output never
        // disturbs the caller.
        try {
            if (FeatureToggles.debugWindowEnabled)
                UiModuleProvider.uiModule?.updateStatus("FullLoad", """
                    Load Time: ${loadTimeStage.loadTime} ms
                    Image Load Time: ${loadTimeStage.imageLoadTime} ms
                    Full Load: ${loadTimeStage.isFullLoad}
                    Full State: ${loadTimeStage.fullState}

                    All Count: loaded ${loadTimeStage.controlCount}, visible ${loadTimeStage.visibleControlCount}
                    Image Count: loaded ${loadTimeStage.imgCount}, visible ${loadTimeStage.imgVisibleCount}
                    Text Count: loaded ${loadTimeStage.textCount}, visible ${loadTimeStage.textVisibleCount}
                    Video Count: loaded ${loadTimeStage.videoCount}, visible ${loadTimeStage.videoVisibleCount}
                    
                    All Area Rate: loaded ${loadTimeStage.areaRate}, visible ${loadTimeStage.visibleAreaRate}
                    Image Area Rate: loaded ${loadTimeStage.imgAreaRate}, visible ${loadTimeStage.imgVisibleAreaRate}
                    Text Area Rate: loaded ${loadTimeStage.textAreaRate}, visible ${loadTimeStage.textVisibleAreaRate}
                    Video Area Rate: loaded ${loadTimeStage.videoAreaRate}, visible ${loadTimeStage.videoVisibleAreaRate}
                """.trimIndent())
        } catch (ignored: Throwable) {
        }
    }
}
