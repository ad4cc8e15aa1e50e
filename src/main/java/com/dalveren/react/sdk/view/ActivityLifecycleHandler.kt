/*
 * Forwards host resume and pause callbacks to an optional listener only while the activity that
 * was current at construction is still the current one, compared by hash code.
 */
package com.dalveren.react.sdk.view

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext

class ActivityLifecycleHandler(
    private val reactContext: ReactContext,
    private val listener: ActivityStateListener?
) : LifecycleEventListener {

    private val activityHashCode: Int = getActivityHashCode()

    override fun onHostResume() {
        val currentHashCode = getActivityHashCode()
        // Integer.MIN_VALUE marks no current activity, so a handler built without an activity
        // never forwards anything.
        if (currentHashCode != Integer.MIN_VALUE && currentHashCode == activityHashCode) {
            listener?.onResume()
        }
    }

    override fun onHostPause() {
        val currentHashCode = getActivityHashCode()
        if (currentHashCode != Integer.MIN_VALUE && currentHashCode == activityHashCode) {
            listener?.onPause()
        }
    }

    override fun onHostDestroy() {}

    private fun getActivityHashCode(): Int {
        return reactContext.currentActivity?.hashCode() ?: Integer.MIN_VALUE
    }
}
