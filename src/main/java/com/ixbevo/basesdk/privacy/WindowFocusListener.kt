/*
 * Ties one activity's window focus to SecureFlagManager: losing focus sets the secure flag, and
 * regaining focus clears it if that manager set it.
 */
package com.ixbevo.basesdk.privacy

import android.app.Activity
import android.view.ViewTreeObserver
import com.dalveren.sdk.util.SdkUtil

class WindowFocusListener(val activity: Activity) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        SdkUtil.logDebugPrefixed(SecureFlagManager.TAG, StringBuilder()
            .append("onWindowFocusChanged, activity:")
            .append(describe(this.activity))
            .append(", hasFocus:")
            .append(hasFocus)
            .toString())
        if (hasFocus) {
            SecureFlagManager.resetSecureFlag(this.activity)
        } else {
            SecureFlagManager.setSecureFlag(this.activity)
        }
    }
}
