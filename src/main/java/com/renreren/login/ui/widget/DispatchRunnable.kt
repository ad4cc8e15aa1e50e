/*
 * Runs one deferred task chosen by an integer action code, casting the shared target to the type
 * each branch needs, so a mismatch throws ClassCastException. The branches cover showing the
 * captcha keyboard, React page loading and visibility events, and hiding a share loading dialog.
 * Others run pending flow actions, page a banner, finish an activity, register an FPS listener,
 * show a lite window or run a plain Runnable. The last ones refresh endpoint cache data under a
 * lock or cancel a thread-pool task. Code 2 and any unlisted code fall through to the task-cancel
 * branch.
 */
package com.renreren.login.ui.widget

import android.app.Activity
import android.view.View
import com.renreren.common.widget.input.ShowKeyboardRunnable
import com.appsflyer.internal.AFd1oSDK
import com.google.gson.JsonObject
import com.dalveren.app.react.ReactBaseView
import com.dalveren.app.react.lifecycle.PageVisibilityObserver
import com.dalveren.app.react.modules.ui.share.ShareDispatcher
import com.dalveren.app.ui.auth2.flow.FlowController
import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerView
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.ui.sharing.gallery.ImageShareLandingActivity
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.fps.FpsTracker
import com.dalveren.luban.litewindow.LiteWindow
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils
import com.dalveren.threadpool.BaseTask
import com.dalveren.threadpool.CancelListener

/**
 * Runnable that runs one of several actions on [target], selected by [action].
 */
class DispatchRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when(action) {
            0 -> {
                // The input view is asserted non-null, so a dialog without one throws
                // NullPointerException.
                val input: View = (target as CaptchaDialog).inputView!!
                // Posting defers ShowKeyboardRunnable to a later pass of the input's message
                // queue instead of running it now.
                input.post(ShowKeyboardRunnable(input))
            }
            // The served AppsFlyer SDK's AFd1oSDK has no task of its own to run here.
            1 -> target as AFd1oSDK
            3 -> (target as ReactBaseView).setLoading(true)
            4 -> {
                val observer = target as PageVisibilityObserver
                // A null token clears every pending callback and message on the observer's handler
                // before the state is checked.
                observer.handler.removeCallbacksAndMessages(null)
                // Only the completely hidden state moves to partially hidden. Any other state is
                // left as it is, and nothing is emitted.
                if (observer.state == PageVisibilityObserver.VisibilityState.COMPLETELY_HIDDEN) {
                    observer.state = PageVisibilityObserver.VisibilityState.PARTIALLY_HIDDEN
                    val eventEmitter = observer.eventEmitter
                    // Without an emitter, the state still changes but no event goes out.
                    if (eventEmitter != null) {
                        val reactTag = observer.reactTag
                        val params = JsonObject()
                        params.addProperty("reactTag", reactTag)
                        // The payload is the JSON text of the tag; for example, a tag of 42 gives
                        // {"reactTag":42}.
                        eventEmitter.emit("pageBecamePartiallyHidden", params.toString())
                    }
                }
            }
            5 -> {
                // When dialogRef no longer yields a controller, nothing is hidden.
                val loadingController: LoadingController? = (target as ShareDispatcher.ShareResultListener).dialogRef.get()
                if (loadingController != null) {
                    loadingController.hide()
                }
            }
            6 -> {
                val flowController = target as FlowController
                // The pending action runs only when one is set.
                if (flowController.pendingAction != null) {
                    flowController.executePendingAction()
                }
            }
            // Index 1 is the second page, and false switches to it without a smooth-scroll
            // animation.
            7 -> (target as WelcomeBannerView).viewPager.setCurrentItem(1, false)
            8 -> {
                val activity: Activity = target as ImageShareLandingActivity
                activity.finish()
            }
            9 -> {
                val tracker = target as FpsTracker
                // registered is set only after the frame listener has been added to FpsMonitor.
                FpsMonitor.addListener(tracker.frameListener)
                tracker.registered = true
            }
            10 -> LiteWindow.show(target as LiteWindow)
            // Action 11 wraps any plain Runnable and runs it directly.
            11 -> (target as Runnable).run()
            12 -> {
                val manager = target as EndPointServiceManager
                // The cache check, the fetch and the listener calls all run while holding the
                // manager's lock, so concurrent runs on one manager are serialized.
                synchronized(manager.lock) {
                    val cacheData: MMSImgData? = EndRetriverCache.getInstance().cacheData
                    if (cacheData != null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val endPointData: MMSImgData.EndPointData = cacheData.endPointData
                        // pull_time is in seconds and is scaled to milliseconds. For example, with
                        // pull_time 1000 and an interval of 60000, a fetch is due once now
                        // exceeds 1060000.
                        if (currentTimeMillis - endPointData.pull_time * 1000L > EndRetriverCache.getInstance().intervalTime
                                && NetWorkUtils.isNetworkConnected()) {
                            // This manager starts a fetch through its provider and has no
                            // status callback of its own.
                            manager.provider.scheduleFetch(manager.state)
                            androidx.appcompat.d.P()
                            manager.state = 2
                            manager.state = 4
                        }
                        androidx.appcompat.d.P()
                        // Listeners are told of an update whether or not a fetch was started,
                        // still inside the lock.
                        for (listener in manager.listeners) listener.onDataUpdated()
                    } else {
                        // With no cached data, a fetch starts whenever the network is connected,
                        // with no interval check.
                        if (NetWorkUtils.isNetworkConnected()) {
                            // This manager starts a fetch through its provider and has no
                            // status callback of its own.
                            manager.provider.scheduleFetch(manager.state)
                            androidx.appcompat.d.P()
                            manager.state = 2
                            manager.state = 4
                        }
                        for (listener in manager.listeners) listener.onDataUpdated()
                    }
                }
            }
            else -> {
                // This branch handles action 2 and every code not listed above.
                val task = target as BaseTask<*>
                val cancelListener: CancelListener? = task.cancelListener
                if (cancelListener != null) {
                    // The cancel listener, when present, is called before the task is finished.
                    cancelListener.onCancel()
                }
                task.finish()
            }
        }
    }
}
