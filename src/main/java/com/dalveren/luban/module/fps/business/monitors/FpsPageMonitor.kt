package com.dalveren.luban.module.fps.business.monitors

import android.app.Activity
import android.view.Choreographer
import android.view.MotionEvent
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.fps.data.FpsInfo
import com.dalveren.luban.toggle.FeatureToggles
import java.lang.ref.WeakReference

/**
 * Measures the frames of the tab page on show, from [onPageShow] to [onPageHide]; the user's
 * drags on the page count as scrolling through [getTouchTracker].
 */
class FpsPageMonitor {

    /** Marks the activity as scrolling while a finger moves on it. */
    class TouchTracker {
        fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {
            val data = FpsMonitor.getActivityFpsData(activity) ?: return
            when (event?.actionMasked) {
                MotionEvent.ACTION_MOVE -> data.scrolling.set(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> data.scrolling.set(false)
                else -> {}
            }
        }
    }

    private val touchTracker = TouchTracker()

    var activityRef: WeakReference<Activity>? = null
        private set

    private var scene: FpsSceneMonitor? = null

    fun getTouchTracker(): TouchTracker = touchTracker

    fun onPageShow(activity: Activity, pageTracking: PageTracking) {
        activityRef = WeakReference(activity)
        val monitor = FpsSceneMonitor(pageTracking.pageTrackingInfo.pageId)
        scene = monitor
        activity.runOnUiThread { FpsMonitor.observe(Choreographer.getInstance()) }
        monitor.start()
    }

    fun onPageHide(activity: Activity, pageTracking: PageTracking): FpsInfo? {
        val monitor = scene ?: return null
        scene = null
        val info = monitor.end(activity, pageTracking, pageTracking.pageTrackingInfo.pageId, null)
        if (FeatureToggles.debugWindowEnabled) {
            UiModuleProvider.uiModule?.let { showStatus(it, info) }
        }
        return info
    }

    private fun showStatus(api: UIModuleApi, info: FpsInfo) {
        api.updateStatus("FPS", "fps: ${info.fps}\nOverall Fluency: ${info.overallRate}\nScroll Fluency: ${info.scrollRate}")
    }
}
