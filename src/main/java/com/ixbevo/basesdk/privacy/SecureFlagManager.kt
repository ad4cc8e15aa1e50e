/*
 * Sets and clears FLAG_SECURE on activity windows, tracking only the windows it flagged itself so
 * that a reset never removes a flag set elsewhere. After setting a flag, it launches a main-thread
 * coroutine that clears the flag again after a configured delay, unless the process has gone to
 * the background.
 */
package com.ixbevo.basesdk.privacy

import android.app.Activity
import android.view.WindowManager
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.config.ModuleConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object SecureFlagManager {
    const val TAG = "Privacy-PrivacySecureFlagManager"

    /**
     * Weak references to windows flagged here; a window stays listed only between setSecureFlag
     * and the matching reset.
     */
    private val secureWindows: MutableList<WeakReference<Activity>> = mutableListOf()
    private val scope = MainScope()

    fun resetSecureFlag(refActivity: Activity) {
        val cleanUp = mutableListOf<WeakReference<Activity>>()
        secureWindows.forEach { activity ->
            if (activity.get() == refActivity) {
                SdkUtil.logInfoPrefixed(TAG,
                    "resetSecureFlag, activity:${describe(refActivity)}")
                refActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                cleanUp.add(activity)
            }
        }
        // Removed after the loop because removing inside forEach would modify the list while
        // iterating it.
        secureWindows.removeAll(cleanUp)
    }

    fun setSecureFlag(refActivity: Activity) {
        val current = (refActivity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        SdkUtil.logInfoPrefixed(TAG,
            "checkHasSecureFlag, activity:${describe(refActivity)}, hasSecureFlag:$current")
        // A window that already has the flag is not tracked, so a later reset leaves its flag
        // alone.
        if (!current) {
            SdkUtil.logInfoPrefixed(TAG,
                "setSecureFlag, activity:${describe(refActivity)}")
            refActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            this.secureWindows.add(WeakReference(refActivity))

            // Clears the flag again after a configurable delay unless the app went to the background
            val ref = WeakReference(refActivity)
            scope.launch {
                // Read on each call, with a default of 1000 ms. For example, a pause at 0 ms sets
                // the flag, and unless a resume clears it first, this reset runs near 1000 ms.
                val delayResetSecureFlagMs = ModuleConfig.readInt(
                    "sppsdk_toggle_android",
                    "delay_reset_secure_flag_ms",
                    1000
                ).toLong()
                delay(delayResetSecureFlagMs)
                if (!isActive) {
                    return@launch
                }
                ref.get()?.let { ref ->
                    if (!ProcessLifecycleObserver.inBackground) {
                        SdkUtil.logDebugPrefixed(TAG,
                            "delayResetSecureFlag, refActivity:${describe(ref)}")
                        SecureFlagManager.resetSecureFlag(ref)
                    }
                }
            }
        }
    }
}
