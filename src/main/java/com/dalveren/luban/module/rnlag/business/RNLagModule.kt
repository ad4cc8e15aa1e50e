/*
 * Bridges app lifecycle and input events to the RN lag monitoring task. While the rnLag toggle is
 * on, each hook lazily fetches the task registered under "RNLag" from ModuleManager, caches it,
 * and forwards touches, React context start-up and tab hide/show to it. Reporting work is queued
 * on FpsExecutor rather than run inline. Most hook bodies run in try blocks whose errors go to an
 * empty handler, so a failing monitor does not reach the caller there. The task provider carries
 * the toggle state and the remote rnlag monitor config.
 */
package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.dalveren.app.application.shopeetask.ShopeeTaskRunnable
import com.dalveren.luban.api.rnlag.RNLagModuleApi
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.api.ui.ButtonInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.fps.FpsExecutor
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.rnlag.data.RNLagInfo
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles

internal class RNLagModule : RNLagModuleApi, Module {

    /**
     * Cached once found; it stays null, and every hook retries the lookup, until ModuleManager
     * returns a task.
     */
    private var rnLagTask: RnLagTask? = null

    // Stack traces are deliberately not printed
    private fun printStackTraceShield(t: Throwable) {
    }

    // Shows the cached RNLag data in the debug window
    private fun showRnLagDetails(api: UIModuleApi, view: View?) {
        val cache = api.getCache("RNLag") as RNLagInfo?
        AppContextHolder.appContext?.let { api.showApmDetails(it, cache) }
    }

    /**
     * Forwards the touch only when the task is enabled; a null monitor or touch handler drops the
     * event.
     */
    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {
        if (FeatureToggles.rnLagEnabled) {
            if (rnLagTask == null) {
                rnLagTask = ModuleManager.getModule("RNLag") as RnLagTask?
            }
            val rnLag = rnLagTask
            if (rnLag != null) {
                try {
                    if (rnLag.enabled) {
                        rnLag.monitor?.touchHandler()?.dispatch(activity, event)
                    }
                } catch (t: Throwable) {
                    printStackTraceShield(t)
                }
            }
        }
    }

    override fun install() {
        LLog.d(TAG, "RNLagModule install")
        try {
            // Adds an "RNLag" button to the debug window when that window is enabled; the task
            // itself comes from taskFactory, not from here.
            if (FeatureToggles.debugWindowEnabled) {
                UiModuleProvider.uiModule?.let { ui ->
                    ui.updateButton(ButtonInfo("RNLag"), false)
                }
            }
        } catch (t: Throwable) {
            printStackTraceShield(t)
        }
    }

    override fun onReactContextInitialized() {
        if (FeatureToggles.rnLagEnabled) {
            if (rnLagTask == null) {
                rnLagTask = ModuleManager.getModule("RNLag") as RnLagTask?
            }
            val rnLag = rnLagTask
            if (rnLag != null) {
                try {
                    // Schedules work only while the task has a pendingPage; onTabHide clears that
                    // field, so a hide that reported stops this path.
                    if (rnLag.enabled && rnLag.pendingPage != null) {
                        if (LLog.isDebug) {
                            LLog.d("RNLag_Task", "onReactContextInitialized")
                        }
                        FpsExecutor.futureTask(
                            ShopeeTaskRunnable(rnLag, 5),
                        )
                    }
                } catch (t: Throwable) {
                    printStackTraceShield(t)
                }
            }
        }
    }

    override fun onTabHide(context: Context?, pageTracking: PageTracking) {
        if (FeatureToggles.rnLagEnabled) {
            if (rnLagTask == null) {
                rnLagTask = ModuleManager.getModule("RNLag") as RnLagTask?
            }
            if (context != null) {
                val rnLag = rnLagTask
                if (rnLag != null && context is Activity) {
                    try {
                        // Example: with lastTabPage "home", a hide whose page id is "home"
                        // schedules a report; any other id, or a null lastTabPage, does nothing.
                        if (rnLag.enabled && rnLag.matchesTabHide(
                                context,
                                pageTracking,
                            ) && (rnLag.lastTabPage != null) && pageTracking.getPageTrackingInfo().pageId == rnLag.lastTabPage
                        ) {
                            if (LLog.isDebug) {
                                LLog.d(
                                    "RNLag_Task",
                                    "onTabHide ${rnLag.lastTabPage}",
                                )
                            }

                            // The source page URL is read now, on the calling thread, before the
                            // report is queued, so navigation before the runnable runs cannot
                            // change it.
                            val fromPage = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).pageUrl
                            FpsExecutor.futureTask(
                                TabHideRunnable(rnLag, context, pageTracking, fromPage),
                            )

                            // Clearing both fields keeps the same page from reporting twice and
                            // stops a later onReactContextInitialized from scheduling for it.
                            rnLag.lastTabPage = null
                            rnLag.pendingPage = null
                        }
                    } catch (t: Throwable) {
                        printStackTraceShield(t)
                    }
                }
            }
        }
    }

    /**
     * Passes any non-null context to the task, Activity or not, and leaves matching and state
     * updates to the task's own onTabShow.
     */
    override fun onTabShow(context: Context?, pageTracking: PageTracking) {
        if (FeatureToggles.rnLagEnabled) {
            if (rnLagTask == null) {
                rnLagTask = ModuleManager.getModule("RNLag") as RnLagTask?
            }
            if (context != null) {
                rnLagTask?.onTabShow(context, pageTracking)
            }
        }
    }

    /**
     * Not gated by the rnLag toggle: it sets the activity's FPS scrolling flag and does nothing
     * when FpsMonitor has no data for that activity.
     */
    override fun setScrollingStatus(activity: Activity, isActivityScrolling: Boolean) {
        try {
            if (activity != null) {
                val fps = FpsMonitor.getActivityFpsData(activity)
                fps?.scrolling?.set(isActivityScrolling)
            }
        } catch (t: Throwable) {
            printStackTraceShield(t)
        }
    }

    /**
     * Builds a new provider on each call with the toggle value read at that moment and the current
     * monitor config.
     */
    override fun taskFactory(): TaskProvider {
        return RnLagTaskProvider(FeatureToggles.rnLagEnabled, CcmsApmConfig.getRnlagMonitor())
    }

    override fun taskFactories(): List<TaskProvider>? {
        return null
    }

    companion object {
        private const val TAG = "RNLag_Module"
    }
}
