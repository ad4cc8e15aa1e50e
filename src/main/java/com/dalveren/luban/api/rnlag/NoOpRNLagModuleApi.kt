package com.dalveren.luban.api.rnlag

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.dalveren.luban.common.utils.page.PageTracking

/** Stands in when the React Native lag monitor is not installed: every call does nothing. */
class NoOpRNLagModuleApi : RNLagModuleApi {
    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {}
    override fun onReactContextInitialized() {}
    override fun onTabShow(context: Context?, pageTracking: PageTracking) {}
    override fun onTabHide(context: Context?, pageTracking: PageTracking) {}
    override fun setScrollingStatus(activity: Activity, isActivityScrolling: Boolean) {}
}
