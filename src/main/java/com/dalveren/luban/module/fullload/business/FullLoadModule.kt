package com.dalveren.luban.module.fullload.business

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.api.fullload.FullLoadModuleApi
import com.dalveren.luban.api.ui.ButtonInfo
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.fullload.business.gesture.GestureListenerRegistry
import com.dalveren.luban.toggle.FeatureToggles

/**
 * The full-load monitor module. SpearReflectHelper loads it by name (its INSTANCE) as the
 * FullLoadModuleApi. It hands the user's input of a page to the gesture listeners that the page's
 * measurement registered (keyed by the activity's hash code), and keeps when each page's current
 * load began: a new intent, a restart, or a tab coming into view.
 */
object FullLoadModule : FullLoadModuleApi, Module {
    private const val TAG = "FullLoad_Module"
    const val NAME = "FullLoad"

    private val loadStartTimes = HashMap<Int, Long>()

    /** Shows the cached full-load data in the debug window (the FullLoad button's click). */
    @JvmStatic
    fun handleClick(api: UIModuleApi, view: View?) {
        val cache = api.getCache(NAME)
        AppContextHolder.appContext?.let { api.showApmDetails(it, cache) }
    }

    /** When the load of the page under [key] began (uptime ms), or null when none was recorded. */
    @JvmStatic
    fun getLoadStartTime(key: Int): Long? = synchronized(loadStartTimes) { loadStartTimes[key] }

    private fun markLoadStart(key: Int) {
        synchronized(loadStartTimes) { loadStartTimes[key] = SystemClock.uptimeMillis() }
    }

    override fun install() {
        LLog.d(TAG, "FullLoadModule install")
        try {
            if (FeatureToggles.debugWindowEnabled) {
                UiModuleProvider.uiModule?.updateButton(ButtonInfo(NAME), false)
            }
        } catch (t: Throwable) {
        }
    }

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent) {
        GestureListenerRegistry.activityListeners[activity.hashCode()]?.onTouchEvent(event)
    }

    // A key press is an interaction as a touch down is.
    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_DOWN) {
            GestureListenerRegistry.activityListeners[activity.hashCode()]?.listeners?.toList()?.forEach {
                runCatching { it.onDown() }
            }
        }
    }

    // Back leaves the page: its load is no longer measured.
    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            synchronized(loadStartTimes) { loadStartTimes.remove(activity.hashCode()) }
        }
    }

    override fun onActivityNewIntent(activity: Activity, intent: Intent) {
        markLoadStart(activity.hashCode())
    }

    override fun onActivityRestart(activity: Activity) {
        markLoadStart(activity.hashCode())
    }

    override fun onTabShow(view: View, pageTracking: PageTracking) {
        markLoadStart(view.hashCode())
    }

    override fun onTabHide(view: View, pageTracking: PageTracking) {
        synchronized(loadStartTimes) { loadStartTimes.remove(view.hashCode()) }
    }
}
