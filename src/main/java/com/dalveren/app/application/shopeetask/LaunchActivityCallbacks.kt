package com.dalveren.app.application.shopeetask

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.ui.home.HomeActivity

/**
 * Watches the launch: when the home screen first resumes, its window gets the first-layout and
 * first-draw listeners of [owner], which time the first frame.
 */
class LaunchActivityCallbacks(private val owner: ShopeeTaskStatusCallback) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (owner.isHomeShown || activity !is HomeActivity) {
            return
        }
        owner.isHomeShown = true
        val decorView = activity.window.decorView
        val observer = decorView.viewTreeObserver
        observer.addOnGlobalLayoutListener(owner.GlobalLayoutListener(decorView, owner.mainHandler))
        observer.addOnDrawListener(owner.DrawListener(decorView, owner.mainHandler))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
