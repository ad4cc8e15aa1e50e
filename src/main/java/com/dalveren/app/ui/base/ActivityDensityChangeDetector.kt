/*
 * Watches every created activity and offers an app restart when the display density changes while
 * the app is running. The first onActivityCreated call stores that activity's density bucket name
 * as the baseline. Each later created activity is compared with it, and a different name opens a
 * dialog that cannot be dismissed and whose OK button restarts the app. The started and resumed
 * callbacks only record trace start/end pairs, and the other callbacks do nothing.
 */
package com.dalveren.app.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.beeasy.renreren.R
import com.ixtefen.reactpush.ReactPush
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.materialdialogs.MaterialDialog

class ActivityDensityChangeDetector : Application.ActivityLifecycleCallbacks {
    /**
     * Set only on the first created activity and never reassigned after that, so every later
     * activity is compared with that first value.
     */
    private var lastDensity: String? = null

    class RestartAppDialogCallback : MaterialDialog.DialogCallback() {
        override fun onPositive(
            dialog: MaterialDialog,
        ) {
            // Runs only from the OK button of the mismatch dialog.
            ShopeeApplication.restartApp(false, null, null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TraceLogger.start("onActivityCreated", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
        // Taken from this activity's own resources, so it reflects the configuration the activity
        // was created with.
        val density = activity.resources.displayMetrics.density
        // The comparison uses this name, not the float, so two densities that getDensityName maps
        // to the same name count as unchanged.
        val densityTag = ReactPush.getDensityName(density)
        val currentLastDensity = lastDensity
        if (currentLastDensity == null) {
            lastDensity = densityTag
        } else if (densityTag != currentLastDensity) {
            val builder = MaterialDialog.Builder(activity)
            builder.content(R.string.sp_display_config_changed_restart_app)
            // With cancel turned off, pressing OK is the only way out, and OK always triggers the
            // restart.
            builder.cancelable = false
            builder.positiveText(R.string.sp_label_ok)
            builder.callback = RestartAppDialogCallback()
            builder.show()
        }
        TraceLogger.end("onActivityCreated", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
    }

    override fun onActivityStarted(activity: Activity) {
        TraceLogger.start("onActivityStarted", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
        TraceLogger.end("onActivityStarted", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
    }

    override fun onActivityResumed(activity: Activity) {
        TraceLogger.start("onActivityResumed", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
        TraceLogger.end("onActivityResumed", "com/dalveren/app/ui/base/ActivityDensityChangeDetector", "lifecycle")
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
