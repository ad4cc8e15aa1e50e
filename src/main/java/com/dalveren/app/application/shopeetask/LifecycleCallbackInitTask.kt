/*
 * Registers the activity lifecycle callbacks the app needs from startup: tracking, density change
 * detection, the data component's main callbacks and activity tracker, a single
 * LaunchLifeCallback, the activity stack listener and the front-activity tracker. Android calls
 * these in the order they were registered, so the order here is the order in which each activity
 * event reaches them.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.activity.stack.ActivityLifecycleListener
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.nfc.NfcForegroundDispatchManager
import com.dalveren.app.tracking.trackingv3.ActivityTrackingCallbacks
import com.dalveren.app.ui.base.ActivityDensityChangeDetector
import com.dalveren.app.ui.home.native_home.monitor.LaunchLifeCallback
import com.ixtefen.android.appkit.manager.ActivityTracker

class LifecycleCallbackInitTask(application: ShopeeApplication?) : StartupTask("RegisterUserComponentLifecycle", false, application) {
    override fun execute(processName: String) {
        val app = application
        // dataComponent must already be set when this task runs; if it is null, this line throws
        // before anything is registered.
        val userComponent = app.dataComponent!!
        app.registerActivityLifecycleCallbacks(ActivityTrackingCallbacks())
        app.registerActivityLifecycleCallbacks(ActivityDensityChangeDetector())
        app.registerActivityLifecycleCallbacks(userComponent.mainLifecycleCallbacks())
        // Built here, on the start path, so its own callbacks (foreground/background) are registered
        // before the first activity starts.
        userComponent.appLifeCycleManager()
        app.registerActivityLifecycleCallbacks(userComponent.activityTracker())
        // Creates the shared LaunchLifeCallback only if none exists yet, checking again under the
        // class lock, and otherwise reuses the existing one.
        if (LaunchLifeCallback.instance == null) {
            synchronized(LaunchLifeCallback::class) {
                if (LaunchLifeCallback.instance == null) {
                    LaunchLifeCallback.instance = LaunchLifeCallback()
                }
            }
        }
        app.registerActivityLifecycleCallbacks(LaunchLifeCallback.instance as LaunchLifeCallback)
        if ("ID" == "TH" && ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_platform-android", "enable_nfc_foreground_dispatch", true)) {
            app.registerActivityLifecycleCallbacks(NfcForegroundDispatchManager(app))
        }
        // Loading ActivityStackManager by name runs its static initialization before
        // ActivityLifecycleListener is registered.
        Class.forName(ActivityStackManager::class.java.name)
        app.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        // The front activity that the React error handler shows its crash dialog on.
        app.registerActivityLifecycleCallbacks(ActivityTracker.instance)
    }
}
