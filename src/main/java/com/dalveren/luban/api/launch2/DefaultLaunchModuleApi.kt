package com.dalveren.luban.api.launch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent

/** Stands for the launch monitor while it is not deployed: nothing is measured or reported. */
class DefaultLaunchModuleApi : Launch2ModuleApi {
    override fun setLaunch2ExtraInfo1(extra: Map<String, Any>) {}

    override fun setLaunch2ExtraInfo2(extra: Map<String, Any>) {}

    override fun setLaunch2Page(page: String) {}

    override fun reportNow(page: String?, event: Int) {}

    override fun onAppAttachStart(context: Context, appAttachTime: Long, classLoadedTime: Long) {}

    override fun onAppAttachEnd(context: Context) {}

    override fun onAppOnCreateStart(app: Application) {}

    override fun onAppOnCreateEnd(app: Application) {}

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {}

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent) {}

    override fun onTouchEvent(activity: Activity, event: MotionEvent) {}

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {}

    override fun onActivityReportFullyDrawn(activity: Activity) {}

    override fun onActivityEnterAnimationComplete(activity: Activity) {}
}
