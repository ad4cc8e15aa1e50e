/*
 * Hides the home activity's content until it can be shown again, gated by config and a device
 * whitelist. optimizeHomeCreate registers an AnrPreDrawListener, hides the first decor child, and
 * posts an ActivityRunnable on the main thread. restoreHomeView is the shared path that brings the
 * content back, and DeferredRunnable calls it too.
 */
package com.dalveren.app.apm.anr

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.sdk.util.SdkUtil

/**
 * Hides the root child view of activities that do not receive focus when starting.
 * A PreDrawListener and a delayed runnable make it visible again.
 */
@SuppressLint("LongLogTag")
object NoFocusWindowOptimizer {
    /**
     * Created on first use and bound to the main looper, so the delayed runnable runs on the UI
     * thread.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmField var noFocusApplied = false

    fun optimizeHomeCreate(
        activity: Activity,
        applyCallback: () -> Unit,
        notApplyCallback: () -> Unit,
        onDrawCallback: (() -> Unit)?
    ) {
        // Reset on every call before anything is tried.
        noFocusApplied = false
        try {
            // Both the feature flag and the whitelist check must pass. Otherwise only
            // notApplyCallback runs and the view is left untouched.
            val isEnableNoFocusOpt = AnrOptConfig.getBoolean("anr_opt_homepage_create_no_focus", true) &&
                AnrOptConfig.isEnabledForModel("anr_opt_device_whitelist")
            if (isEnableNoFocusOpt) {
                activity.window?.decorView?.let { decorView ->
                    (decorView as? ViewGroup)?.let { viewGroup ->
                        viewGroup.viewTreeObserver?.let { vto ->
                            val preDrawListener = AnrPreDrawListener(vto, activity, viewGroup, onDrawCallback)
                            // On Android 12 and later, the splash screen view is removed as soon
                            // as its exit animation would start, so no exit animation plays.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                activity.splashScreen.setOnExitAnimationListener { splashScreenView ->
                                    splashScreenView.remove()
                                }
                            }
                            vto.addOnPreDrawListener(preDrawListener)
                        }
                    }
                }
                activity.window?.decorView?.let {
                    (it as? ViewGroup)?.let {
                        val childView = it.getChildAt(0)
                        if (childView != null) {
                            if (childView.visibility == View.VISIBLE || childView.visibility == View.INVISIBLE) {
                                // GONE also removes the child from layout, not only from drawing.
                                // A child that is already GONE stays as it is.
                                childView.visibility = View.GONE
                            }
                        }
                    }
                }
                // The fallback delay is in milliseconds, with a default of 5000.
                val delay = AnrOptConfig.getInt("anr_opt_homepage_ensure_visible_delay", 5000).toLong()
                mainHandler.postDelayed(ActivityRunnable(activity, delay), delay)
                applyCallback.invoke()
            } else {
                notApplyCallback.invoke()
            }
        } catch (t: Throwable) {
            // If something throws before applyCallback, neither callback runs, and the view may
            // already be hidden.
            LuBanMgr.getNonFatalTracker().reportException(t)
        }
    }

    fun restoreHomeView(activity: Activity) {
        activity.window?.decorView?.let { decorView ->
            (decorView as? ViewGroup)?.let {
                it.getChildAt(0)?.apply {
                    // Only hidden states are changed, so calling this again after the view is
                    // shown has no effect.
                    if (visibility == View.GONE || visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun logDebug(msg: String, isDebug: Boolean = false) {
        // isDebug defaults to false, so calls that omit it log nothing.
        if (isDebug) {
            SdkUtil.logInfoPrefixed("ANR_Opt_NoFocusWindowOptimizer", msg)
        }
    }
}
