package com.dalveren.luban.api.fps

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.dalveren.luban.common.utils.page.PageTracking

/** The frame-rate (fluency) monitor. */
interface FpsModuleApi {
    fun setScrollingStatus(isScrolling: Boolean, status: Int)

    fun addHomeScrollTag(key: String, tag: String)

    fun dispatchTouchEvent(activity: Activity, event: MotionEvent?)

    /** Starts measuring [scenario]; [sceneFlag] lets its upload go through the cache. */
    fun startScene(scenario: String, sceneFlag: Boolean)

    fun stopScene(scenario: String)

    fun onTabShow(context: Context?, pageTracking: PageTracking)

    fun onTabHide(context: Context?, pageTracking: PageTracking)
}
