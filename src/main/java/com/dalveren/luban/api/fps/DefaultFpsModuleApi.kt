package com.dalveren.luban.api.fps

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.dalveren.luban.common.utils.page.PageTracking

/** Stands in when the frame-rate monitor is not installed: every call does nothing. */
class DefaultFpsModuleApi : FpsModuleApi {
    override fun setScrollingStatus(isScrolling: Boolean, status: Int) {}
    override fun addHomeScrollTag(key: String, tag: String) {}
    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {}
    override fun startScene(scenario: String, sceneFlag: Boolean) {}
    override fun stopScene(scenario: String) {}
    override fun onTabShow(context: Context?, pageTracking: PageTracking) {}
    override fun onTabHide(context: Context?, pageTracking: PageTracking) {}
}
