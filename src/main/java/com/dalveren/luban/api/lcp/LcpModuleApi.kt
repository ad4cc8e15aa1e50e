package com.dalveren.luban.api.lcp

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.common.utils.page.PageTracking

/** The largest-contentful-paint (page load) monitor. */
interface LcpModuleApi {
    /** Whether the current page is still loading (its largest content not painted yet). */
    val isInPageLoading: Boolean

    /** A touch ends the page-load measurement of [activity]. */
    fun dispatchTouchEvent(activity: Activity, event: MotionEvent?)

    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)

    fun onActivityNewIntent(activity: Activity, intent: Intent)

    fun onActivityRestart(activity: Activity)

    fun onTabShow(view: View, pageTracking: PageTracking)

    fun onTabHide(view: View, pageTracking: PageTracking)
}
