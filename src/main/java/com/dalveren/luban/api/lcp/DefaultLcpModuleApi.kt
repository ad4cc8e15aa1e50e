package com.dalveren.luban.api.lcp

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.common.utils.page.PageTracking

/** Stands for the page-load monitor while it is not deployed: no page counts as loading. */
class DefaultLcpModuleApi : LcpModuleApi {
    override val isInPageLoading: Boolean get() = false

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {}

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {}

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {}

    override fun onActivityNewIntent(activity: Activity, intent: Intent) {}

    override fun onActivityRestart(activity: Activity) {}

    override fun onTabShow(view: View, pageTracking: PageTracking) {}

    override fun onTabHide(view: View, pageTracking: PageTracking) {}
}
