/*
 * Per-page state for CLS monitoring, driven by activity lifecycle callbacks. recordView stores an
 * ImageView's size, screen position, source and visibility in viewInfos, keyed by view, so
 * recording the same view again replaces the earlier entry. ClsModule reads viewInfos, resumed,
 * pageFlag and clsInfo to decide when to report. onActivityCreated sets pageFlag from PageUtils,
 * and onActivityResumed sets resumed.
 */
package com.dalveren.luban.module.cls.business

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenSize
import com.dalveren.luban.module.cls.data.ClsInfo
import com.dalveren.luban.module.cls.data.ImageViewInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class ClsTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    private val sh by LazyUtils.lazy { ScreenSize().screenHeight() }
    private val sw by LazyUtils.lazy { ScreenSize().screenWidth() }

    var resumed = false
    /**
     * Nullable, and starts as false; ClsModule's callbacks continue only while this is exactly
     * false.
     */
    var pageFlag: Boolean? = false
    /**
     * ClsModule sets hasReported and resumed on this object when it reports.
     */
    var clsInfo = ClsInfo()
    /**
     * A plain HashMap with no locking; ClsModule copies it before doing background work.
     */
    val viewInfos = HashMap<ImageView, ImageViewInfo>()

    fun recordView(source: Any, imageView: ImageView) {
        val location = IntArray(2)
        // Fills location with the x and y of the view's top-left corner in screen coordinates.
        imageView.getLocationOnScreen(location)
        val viewInfo = ImageViewInfo(
            imageView.width,
            imageView.height,
            location[0],
            location[1],
            source,
            imageView.isShown
        )
        viewInfos[imageView] = viewInfo
    }

    fun logView(source: Any, imageView: ImageView) {
        // Returns before touching the view when the app context is not yet set up.
        if (!AppContextHolder.isInitialized) {
            return
        }
        val location = IntArray(2)
        imageView.getLocationOnScreen(location)
        throw IncompatibleClassChangeError()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        pageFlag = PageUtils.instance.isActivityTracked(activity)
        throw IncompatibleClassChangeError()
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // This class never sets resumed back to false, so once any activity resumes it stays true.
        resumed = true
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
