package com.dalveren.luban.api.fullload

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.common.utils.page.PageTracking

/** The full-load (page fully shown) monitor; it follows the user's input and the page changes. */
interface FullLoadModuleApi {
    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)

    fun dispatchTouchEvent(activity: Activity, event: MotionEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)

    fun onActivityNewIntent(activity: Activity, intent: Intent)

    fun onActivityRestart(activity: Activity)

    fun onTabShow(view: View, pageTracking: PageTracking)

    fun onTabHide(view: View, pageTracking: PageTracking)
}
