/*
 * Routes host callbacks to the FPS task registered in ModuleManager under "FPS", or to FpsMonitor
 * and ThreadUtils. Tab, touch and scene calls return at once when FeatureToggles.fpsEnabled is
 * off. They look the task up on first use and keep it in fpsTask. Within their try blocks they act
 * only while the task reports isRunning. Scrolling status and home scroll tags skip the toggle and
 * the task and post their work directly.
 */
package com.dalveren.luban.module.fps.business

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.audio.g
import com.google.android.exoplayer2.source.ads.MultiTaskRunnable
import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.api.ui.ButtonInfo
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.ScrollingStatusRunnable
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.fps.business.monitors.FpsMonitorManager
import com.dalveren.luban.module.fps.business.monitors.StartSceneRunnable
import com.dalveren.luban.module.fps.data.FpsInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles

class FpsModule : Module, FpsModuleApi {

    /**
     * Cached task from ModuleManager. It stays null while the lookup returns null, so each later
     * entry call retries the lookup.
     */
    private var fpsTask: FpsTask? = null

    /**
     * When the debug window toggle is on and a UI module exists, adds an "FPS" button. Any
     * Throwable is printed and does not stop install.
     */
    override fun install() {
        LLog.i(TAG, "FpsModule install")

        // 悬浮窗业务默认按钮
        try {
            if (FeatureToggles.debugWindowEnabled) {
                UiModuleProvider.uiModule?.let { api ->
                    api.updateButton(ButtonInfo("FPS"), false)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Builds the provider from fpsEnabled and CcmsApmConfig.uiMonitor as they are at the moment of
     * the call.
     */
    override fun taskFactory(): TaskProvider {
        return FpsTaskProvider(FeatureToggles.fpsEnabled,CcmsApmConfig.uiMonitor)
    }

    /**
     * Returns null; this module supplies its provider only through taskFactory.
     */
    override fun taskFactories(): List<TaskProvider>? {
        return null
    }

    override fun onTabShow(context: Context?, pageTracking: PageTracking) {
        if (!FeatureToggles.fpsEnabled) {
            return
        }

        // Contexts that are not an Activity, including null, are ignored.
        if (context != null && context is Activity) {
            if (fpsTask == null) {
                fpsTask = ModuleManager.getTask("FPS") as FpsTask?
            }
            fpsTask?.handleTabShow(context, pageTracking)
        }
    }

    override fun onTabHide(context: Context?, pageTracking: PageTracking) {
        if (!FeatureToggles.fpsEnabled) {
            return
        }

        if (context != null && context is Activity) {
            if (fpsTask == null) {
                fpsTask = ModuleManager.getTask("FPS") as FpsTask?
            }
            // Throwables from the task or monitor are swallowed silently and never reach the
            // caller.
            try {
                fpsTask?.let {
                    // Acts only for the tab page recorded in tabPageId. For example, if tabPageId
                    // is "home", hiding "mine" does nothing. Hiding "home" notifies the monitor,
                    // resets FpsMonitorManager and clears tabPageId, so a second hide for "home"
                    // does nothing.
                    if (it.isRunning && it.isTrackedPage(context as Activity, pageTracking)) {
                        if (it.tabPageId != null && it.tabPageId == pageTracking.pageTrackingInfo.pageId) {
                            if (LLog.debugEnabled) {
                                LLog.i("FPS_Task", "onTabHide ${it.tabPageId}")
                            }
                            it.monitor?.onPageHide(context as Activity, pageTracking)
                            FpsMonitorManager.reset()
                            it.tabPageId = null
                        }

                    }
                }
            } catch (t: Throwable) {
            }

        }
    }

    override fun setScrollingStatus(isScrolling: Boolean, status: Int) {
        // No fpsEnabled check; the flag and status go to ThreadUtils.execute on every call.
        ThreadUtils.execute(ScrollingStatusRunnable(isScrolling, status))
    }

    override fun addHomeScrollTag(key: String, tag: String) {
        // Posts to FpsMonitor without checking fpsEnabled or whether a task exists, passing key,
        // tag and 5 as given.
        FpsMonitor.postTask(g(key, tag, 5))
    }

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {
        if (!FeatureToggles.fpsEnabled) {
            return
        }

        if (fpsTask == null) {
            fpsTask = ModuleManager.getTask("FPS") as FpsTask?
        }

        try {
            fpsTask?.let {
                if (it.isRunning) {
                    // The touch event is dropped if the monitor or its touch tracker is null.
                    it.monitor?.getTouchTracker()?.dispatchTouchEvent(activity, event)
                }
            }
        } catch (t: Throwable) {
        }
    }

    override fun startScene(scenario: String, sceneFlag: Boolean) {
        if (!FeatureToggles.fpsEnabled) {
            return
        }

        if (fpsTask == null) {
            fpsTask = ModuleManager.getTask("FPS") as FpsTask?
        }

        try {
            fpsTask?.let {
                // Blank scenarios are ignored. Only scenarios in sampledScenarios post a
                // StartSceneRunnable, and the rest are logged only when LLog.debugEnabled is true.
                if (it.isRunning && scenario.isNotBlank()) {
                    if (it.sampledScenarios.contains(scenario)) {
                        FpsMonitor.postMessage(StartSceneRunnable(scenario, sceneFlag))
                    } else {
                        if (LLog.debugEnabled) {
                            LLog.i("FPS_Task", "$scenario does not hit sample")
                        }
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    override fun stopScene(scenario: String) {
        if (!FeatureToggles.fpsEnabled) {
            return
        }

        if (fpsTask == null) {
            fpsTask = ModuleManager.getTask("FPS") as FpsTask?
        }

        try {
            fpsTask?.let {
                // Uses the same checks as startScene, but a scenario that is not sampled is
                // dropped without logging.
                if (it.isRunning && scenario.isNotBlank() && it.sampledScenarios.contains(scenario)) {
                    // The page URL source depends on useActivePageInfo, read at stop time rather
                    // than when the scene started.
                    val url =
                        if (FeatureToggles.useActivePageInfo) ActivePageInfo.getPageUrl() else PageUtils.getPageUrl()
                    FpsMonitor.postMessage(MultiTaskRunnable(scenario, url, 4))
                }
            }
        } catch (t: Throwable) {
        }
    }

    companion object {

        private const val TAG = "FPS_Module"

        // Shows the cached FPS details in the debug window.
        @JvmStatic
        fun onButtonClick(api: UIModuleApi, view: View?) {
            // If nothing is cached, null is passed on to showApmDetails. Without an app context,
            // nothing is shown.
            val cache = api.getCache("FPS") as FpsInfo?
            AppContextHolder.appContext?.let {
                api.showApmDetails(it, cache)
            }
        }
    }
}
