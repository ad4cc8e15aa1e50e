package com.dalveren.app.apm.anr

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * Keeps the splash art on the home window until the home page has drawn its first frame, so the
 * user sees the splash instead of a blank window while home builds.
 */
class FakeSplashController {

    companion object {
        @JvmField
        val instance = FakeSplashController()
    }

    /**
     * With [shouldShow] true, [toggle] gets false at once (splash on) and true after the first
     * draw (plain window); otherwise [reset] sets the plain window now.
     */
    fun attach(activity: Activity, shouldShow: () -> Boolean, toggle: (Boolean) -> Unit, reset: () -> Unit) {
        if (!shouldShow()) {
            reset()
            return
        }
        toggle(false)
        val decor = activity.window?.decorView
        if (decor == null) {
            toggle(true)
            return
        }
        decor.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                decor.viewTreeObserver.removeOnPreDrawListener(this)
                decor.post { toggle(true) }
                return true
            }
        })
    }
}
