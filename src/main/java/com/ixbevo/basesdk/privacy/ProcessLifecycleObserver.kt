/*
 * Tracks whether the process is in the foreground and hides window contents when the app leaves
 * view. As activity lifecycle callbacks, it counts started activities to set inBackground,
 * remembers the latest started activity and attaches a WindowFocusListener to each new window. It
 * also sets the secure flag on pause and clears it on resume through SecureFlagManager. As a
 * broadcast receiver, it sets the flag on the current activity when system dialogs close for the
 * home key or recent apps. It works only once registered for both kinds of callback, and
 * inBackground reads true until the first activity starts.
 */
package com.ixbevo.basesdk.privacy

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sdk.util.SdkUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

object ProcessLifecycleObserver : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

    private const val TAG = "Privacy-ProcessLifecycleObserver"

    private const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"

    private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 to 1 marks
     * foreground and 1 to 0 marks background. For example, A starts (1), B starts (2), A stops
     * (1), then B stops (0, background).
     */
    private var startedCount: Int = 0

    /**
     * Weak so that a finished activity can still be collected; it is replaced on each start and
     * not cleared on stop.
     */
    private var currentActivity: WeakReference<Activity>? = null

    /** Claimed by the init that registers this observer, so it is registered once. */
    val isInit = AtomicBoolean(false)

    /**
     * Read by SecureFlagManager's delayed reset, which skips clearing the flag while this is true.
     */
    var inBackground : Boolean = true

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        TraceLogger.begin("onReceive", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","broadcast")
        // Home and recent-apps presses arrive as this broadcast with a "reason" extra; other
        // reasons and other actions are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent?.action) {
            val reason = intent?.getStringExtra("reason")
            SdkUtil.logInfoPrefixed(TAG, "onReceive, reason:$reason")
            if (reason == SYSTEM_DIALOG_REASON_RECENT_APPS
                || reason == SYSTEM_DIALOG_REASON_HOME_KEY) {
                val activity = this.currentActivity?.get()
                SdkUtil.logDebugPrefixed(SecureFlagManager.TAG,
                    "onHomeOrRencents, activity:${activity?.let { describe(it) }}")
                if (activity != null) {
                    SecureFlagManager.setSecureFlag(activity)
                }
            }
        }
        TraceLogger.end("onReceive", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","broadcast")
    }

    override fun onActivityCreated(
        refActivity: Activity,
        bundle: Bundle?
    ) {
        TraceLogger.begin("onActivityCreated", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
        SdkUtil.logDebugPrefixed(TAG, "onActivityCreated, activity:${describe(refActivity)}")
        SdkUtil.logDebugPrefixed(SecureFlagManager.TAG, "onActivityCreated, activity:${describe(refActivity)}")
        try {
            val vto = refActivity.window.decorView.viewTreeObserver
            // Lets window focus loss and gain set and clear the flag for this activity as well. A
            // failure here is logged and does not stop the callback.
            vto.addOnWindowFocusChangeListener(WindowFocusListener(refActivity))
        } catch (error: Exception) {
            SdkUtil.logErrorPrefixedThrowable(SecureFlagManager.TAG, "onActivityCreated, error ", error)
        }
        TraceLogger.end("onActivityCreated", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
    }

    override fun onActivityStarted(refActivity: Activity) {
        TraceLogger.begin("onActivityStarted", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
        SdkUtil.logDebugPrefixed(TAG, "onActivityStarted, activity:${describe(refActivity)}")
        this.currentActivity = WeakReference(refActivity)
        this.startedCount += 1
        if (this.startedCount == 1) {
            SdkUtil.logDebugPrefixed(TAG, "app enter foreground")
            this.inBackground = false
        }
        TraceLogger.end("onActivityStarted", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
    }

    override fun onActivityResumed(refActivity: Activity) {
        TraceLogger.begin("onActivityResumed", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
        SdkUtil.logDebugPrefixed(TAG, "onActivityResumed, activity:${describe(refActivity)}")
        SdkUtil.logDebugPrefixed(SecureFlagManager.TAG, "onActivityResumed, activity:${describe(refActivity)}")
        // Clears the flag only if SecureFlagManager added it itself.
        SecureFlagManager.resetSecureFlag(refActivity)
        TraceLogger.end("onActivityResumed", "com/ixbevo/basesdk/privacy/ProcessLifecycleObserver","lifecycle")
    }

    override fun onActivityPaused(refActivity: Activity) {
        SdkUtil.logDebugPrefixed(TAG, "onActivityPaused, activity:${describe(refActivity)}")
        SdkUtil.logDebugPrefixed(SecureFlagManager.TAG, "onActivityPaused, activity:${describe(refActivity)}")
        // Flags the window as it leaves the foreground, so its contents are blocked from
        // screenshots and non-secure displays until a resume or the delayed reset clears it.
        SecureFlagManager.setSecureFlag(refActivity)
    }

    override fun onActivityStopped(refActivity: Activity) {
        SdkUtil.logDebugPrefixed(TAG, "onActivityStopped, activity:${describe(refActivity)}")
        this.startedCount -= 1
        if (this.startedCount == 0) {
            SdkUtil.logDebugPrefixed(TAG, "app enter background")
            this.inBackground = true
        }
    }

    override fun onActivitySaveInstanceState(
        refActivity: Activity,
        bundle: Bundle
    ) {
        SdkUtil.logDebugPrefixed(TAG, "onActivitySaveInstanceState, activity:${describe(refActivity)}")
    }

    override fun onActivityDestroyed(refActivity: Activity) {
        SdkUtil.logDebugPrefixed(TAG, "onActivityDestroyed, activity:${describe(refActivity)}")
    }
}
