package com.dalveren.luban.api.launch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent

/** The launch monitor: it measures the launch and reports it with the app's extra info. */
interface Launch2ModuleApi {
    /** Extra dimensions and values of the launch report (keys dN and vN). */
    fun setLaunch2ExtraInfo1(extra: Map<String, Any>)

    fun setLaunch2ExtraInfo2(extra: Map<String, Any>)

    /** Names the page that the launch lands on, for the launch report. */
    fun setLaunch2Page(page: String)

    /** Reports the launch now; [page] names where it ended (null for the current one). */
    fun reportNow(page: String?, event: Int)

    /** Application.attachBaseContext started at [appAttachTime]; the class was loaded at [classLoadedTime]. */
    fun onAppAttachStart(context: Context, appAttachTime: Long, classLoadedTime: Long)

    fun onAppAttachEnd(context: Context)

    fun onAppOnCreateStart(app: Application)

    fun onAppOnCreateEnd(app: Application)

    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)

    fun dispatchTouchEvent(activity: Activity, event: MotionEvent)

    fun onTouchEvent(activity: Activity, event: MotionEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)

    fun onActivityReportFullyDrawn(activity: Activity)

    fun onActivityEnterAnimationComplete(activity: Activity)
}
