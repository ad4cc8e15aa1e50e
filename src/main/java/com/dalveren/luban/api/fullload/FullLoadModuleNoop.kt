package com.dalveren.luban.api.fullload

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.common.utils.page.PageTracking

/** Stands in when the full-load monitor is not installed: every call does nothing. */
class FullLoadModuleNoop : FullLoadModuleApi {
    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {}
    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent) {}
    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {}
    override fun onActivityNewIntent(activity: Activity, intent: Intent) {}
    override fun onActivityRestart(activity: Activity) {}
    override fun onTabShow(view: View, pageTracking: PageTracking) {}
    override fun onTabHide(view: View, pageTracking: PageTracking) {}
}
