package com.dalveren.luban.api.rnlag

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.dalveren.luban.common.utils.page.PageTracking

/** The React Native lag monitor. */
interface RNLagModuleApi {
    fun dispatchTouchEvent(activity: Activity, event: MotionEvent?)

    fun onReactContextInitialized()

    fun onTabShow(context: Context?, pageTracking: PageTracking)

    fun onTabHide(context: Context?, pageTracking: PageTracking)

    fun setScrollingStatus(activity: Activity, isActivityScrolling: Boolean)
}
