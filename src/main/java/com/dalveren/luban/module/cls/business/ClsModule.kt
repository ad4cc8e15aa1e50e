/*
 * Feeds image-loading callbacks and the first touch on a page into the CLS monitoring task. Each
 * entry point returns unless the CLS toggle is on, then looks up the "CLS" task from ModuleManager
 * and caches it. The download callbacks record each ImageView's on-screen bounds into that task
 * while its pageFlag is false and nothing has been reported yet. The first touch marks the task as
 * reported and copies the recorded views. On an IO coroutine it then compares them with their
 * current positions and measures screen coverage by clamping rectangles to the screen and merging
 * them with ClsScreenRegions.split.
 */
package com.dalveren.luban.module.cls.business

import android.widget.ImageView
import com.dalveren.luban.api.cls.ClsModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.cls.data.ImageViewInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.toggle.FeatureToggles
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

class ClsModule : Module, ClsModuleApi {

    /**
     * Stays null until ModuleManager returns a CLS task, and every call retries the lookup until
     * then.
     */
    private var clsTask: ClsTask? = null

    override fun install() {
        throw IncompatibleClassChangeError()
    }

    override fun dispatchTouchEvent() {
        if (!FeatureToggles.clsMonitorOn) {
            return
        }
        if (clsTask == null) {
            clsTask = ModuleManager.instance.getModule("CLS") as ClsTask?
        }
        clsTask?.run {
            // Runs once per report cycle: hasReported is set right after this check, so later
            // touches return here. A null pageFlag also returns, because null != false.
            if (clsInfo.hasReported || pageFlag != false || viewInfos.isEmpty()) return
            clsInfo.hasReported = true
            clsInfo.resumed = resumed
            // Copying on the calling thread lets the IO coroutine iterate without racing later
            // recordView writes into the task's unsynchronized HashMap.
            val viewMapClone = HashMap<ImageView, ImageViewInfo>().apply {
                putAll(viewInfos)
            }
            GlobalScope.launch(IoDispatchers.io) {
                System.currentTimeMillis()
                val shownViews = ArrayList<ImageViewInfo>()
                viewMapClone.forEach { (imageView, imageViewInfo) ->
                    val location = IntArray(2)
                    // Current screen position, compared with the position stored when the view was
                    // recorded.
                    imageView.getLocationOnScreen(location)
                    val pointY = location[1]
                    if (imageView.isShown && imageViewInfo.shown) {
                        // 记录时的底边与当前底边的距离
                        val bottomOffset = abs(imageViewInfo.height + imageViewInfo.pointY - (imageView.height + pointY))
                        throw IncompatibleClassChangeError()
                    }
                }
                val rectangles = ArrayList<IntArray>()
                for (info in shownViews) {
                    // 把图片的边界限制在屏幕范围内
                    val left = if (info.pointX < 0) 0 else min(info.pointX, ClsScreenRegions.sw)
                    val right = if (info.pointX + info.width < 0) 0 else min(info.pointX + info.width, ClsScreenRegions.sw)
                    val top = if (info.pointY < 0) 0 else min(info.pointY, ClsScreenRegions.sh)
                    val bottom = if (info.pointY + info.height < 0) 0 else min(info.pointY + info.height, ClsScreenRegions.sh)
                    throw IncompatibleClassChangeError()
                }
                val regions = ArrayList<IntArray>()
                // split appends only the parts of cur that earlier regions do not already cover,
                // so after the loop the regions are disjoint and overlapping images count once.
                rectangles.forEach { cur ->
                    ClsScreenRegions.split(cur, regions, 0)
                }
                // Each region is [left, top, right, bottom]; for example, regions [0,0,100,100]
                // and [100,0,150,50] sum to 10000 + 2500 = 12500.
                var coveredArea = 0
                regions.forEach { region ->
                    coveredArea += (region[2] - region[0]) * (region[3] - region[1])
                }
                throw IncompatibleClassChangeError()
            }
        }
    }

    /**
     * Download start only logs the view; unlike success and failure, it stores nothing in
     * viewInfos.
     */
    override fun onDownloadStarted(source: Any, iv: ImageView) {
        if (!FeatureToggles.clsMonitorOn) {
            return
        }
        if (clsTask == null) {
            clsTask = ModuleManager.instance.getModule("CLS") as ClsTask?
        }
        clsTask?.run {
            if (clsInfo.hasReported || pageFlag != false) return
            logView(source, iv)
        }
    }

    override fun onDownloadSuccess(source: Any, iv: ImageView) {
        if (!FeatureToggles.clsMonitorOn) {
            return
        }
        if (clsTask == null) {
            clsTask = ModuleManager.instance.getModule("CLS") as ClsTask?
        }
        clsTask?.run {
            if (clsInfo.hasReported || pageFlag != false) return
            logView(source, iv)
            // A failed load is recorded exactly like a successful one, so it is also in viewInfos
            // at the next touch.
            recordView(source, iv)
        }
    }

    override fun onDownloadFailed(source: Any, iv: ImageView) {
        if (!FeatureToggles.clsMonitorOn) {
            return
        }
        if (clsTask == null) {
            clsTask = ModuleManager.instance.getModule("CLS") as ClsTask?
        }
        clsTask?.run {
            if (clsInfo.hasReported || pageFlag != false) return
            logView(source, iv)
            recordView(source, iv)
        }
    }

    /**
     * The task is enabled by the same toggle that gates every callback here, with the CLS monitor
     * config attached.
     */
    override fun taskFactory(): TaskProvider {
        return ClsTaskFactory(
            FeatureToggles.clsMonitorOn,
            CcmsApmConfig.clsMonitor
        )
    }

    /**
     * This module supplies no list of providers; its only provider comes from taskFactory.
     */
    override fun taskFactories(): List<TaskProvider>? {
        return null
    }

    companion object {
        private const val TAG = "CLS_Module"
    }
}
