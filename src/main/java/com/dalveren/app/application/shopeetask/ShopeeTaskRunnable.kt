/*
 * Runs one of several unrelated jobs chosen by an integer type code. The untyped payload is cast
 * to whatever that job needs. A payload of the wrong class for its code makes run throw
 * ClassCastException, except in the homepage-layout job, where the cast happens outside its try
 * block anyway. The type constants are private, so code outside this class has to pass the
 * matching literal number.
 */
package com.dalveren.app.application.shopeetask

import android.app.Application
import android.content.Context
import android.view.View
import apm.launch.HomepageLaunchInfo
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.ui.auth2.captcha.SppWebPopupActivity
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.FpsTracker
import com.dalveren.luban.module.rnlag.business.RnLagTask
import com.dalveren.dalnezo.auth.common.util.PasswordPostRunnable
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager
import com.dalveren.sz.endpoint.endpointservice.utils.AppLifecycleCallbacks
import com.dalveren.sz.endpoint.endpointservice.utils.EPAppUtil

/**
 * Pairs a payload with the code that says how to interpret it. Both are fixed at construction.
 */
class ShopeeTaskRunnable(
    val payload: Any,
    val type: Int
) : Runnable {
    override fun run() {
        // Codes 0 and 2 through 6 have their own branches. Any other value, such as 1, falls to
        // the else branch, which expects a Context.
        when (type) {
            // Marks the end of the first homepage layout. It then detaches the layout listener and
            // clears its view and handler, so the listener stops holding them. Exceptions during
            // cleanup are swallowed.
            TYPE_LAUNCH_HOMEPAGE_FIRST_LAYOUT_END -> {
                if (HomepageLaunchInfo.instance == null) {
                    HomepageLaunchInfo.instance = HomepageLaunchInfo()
                }
                // fails when the launch info singleton is missing
                HomepageLaunchInfo.instance as HomepageLaunchInfo
                AspectRecorder.markEnd("Home_First_Layout_Runnable", "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutRunnableEnd")
                (payload as ShopeeTaskStatusCallback.GlobalLayoutListener).run {
                    try {
                        val observer = view?.viewTreeObserver
                        // Removing a listener from a ViewTreeObserver that is no longer alive
                        // throws, so removal happens only while the observer is still alive.
                        if (observer != null && observer.isAlive) {
                            view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                        view = null
                        handler = null
                    } catch (ignored: Exception) {
                    }
                }
            }
            // Makes the popup's content view visible.
            TYPE_CLOSE_PAGE_SHOW_ANIM -> (payload as SppWebPopupActivity).run {
                binding.contentView.visibility = View.VISIBLE
            }
            // The same monitorKey is used both to register with FpsTracker and to start its timer.
            TYPE_RUN_FPS_TRACKER -> (payload as FpsMonitor).run {
                FpsTracker.register(monitorKey)
                FpsTracker.startTimer(monitorKey, 10_000)
            }
            // The payload is a directory path. The message is logged only when deleteDir returns
            // true; a false result is ignored.
            TYPE_DELETE_FILES -> (payload as String).run {
                if (FileCacheStrategy.deleteDir(java.io.File(this))) {
                    LLog.info(
                        "MMKVMgr",
                        "old mmkv exists, delete the old version mmkv dir"
                    )
                }
            }
            TYPE_REPORT_RN_LAG -> (payload as RnLagTask).run {
                // The lag report is sent only if activityRef still yields an activity and a
                // monitor exists. Otherwise nothing happens.
                this.activityRef?.get()?.let { activity ->
                    monitor?.let {
                        it.report(activity, pageName = getPageName(activity))
                    }
                }
            }
            TYPE_RUN_POST_POSTRUNNABLE -> (payload as PasswordViewModel).run {
                // Posting queues the PasswordPostRunnable on the view's message queue, so it runs
                // after the current work instead of right away.
                view.post(PasswordPostRunnable(context, view))
            }
            else -> (payload as Context).run {
                try {
                    val traceTagTime = System.currentTimeMillis()
                    EndPointServiceManager.getInstance().start()

                    EPAppUtil.isForeground = !EPAppUtil.isAppInBackground(this)
                    if (EPAppUtil.isForeground) {
                        AppContextHolder.init()
                    }
                    val appContext = applicationContext
                    if (appContext is Application) {
                        (appContext.applicationContext as Application).registerActivityLifecycleCallbacks(
                            AppLifecycleCallbacks()
                        )
                    }
                    System.currentTimeMillis()
                    androidx.appcompat.d.P()
                } catch (throwable: Throwable) {
                    androidx.appcompat.d.F()
                }
            }
        }
    }

    companion object {
        private const val TYPE_LAUNCH_HOMEPAGE_FIRST_LAYOUT_END = 0
        private const val TYPE_CLOSE_PAGE_SHOW_ANIM = 2
        private const val TYPE_RUN_FPS_TRACKER = 3
        private const val TYPE_DELETE_FILES = 4
        private const val TYPE_REPORT_RN_LAG = 5
        private const val TYPE_RUN_POST_POSTRUNNABLE = 6
    }
}
