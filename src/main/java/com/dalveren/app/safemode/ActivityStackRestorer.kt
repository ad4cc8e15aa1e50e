/*
 * Callback that, when passed false, asks SafeMode to maybe show the crash dialog over the top
 * activity.
 */
package com.dalveren.app.safemode

import com.dalveren.app.activity.stack.ActivityStackManager

object ActivityStackRestorer : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            SafeMode.maybeShowCrashDialog(ActivityStackManager.getTopActivity())
        }
    }
}
