package com.dalveren.react.sdk.view

/**
 * Told when the activity that was current when an [ActivityLifecycleHandler] was made resumes or
 * pauses.
 */
interface ActivityStateListener {
    fun onResume()
    fun onPause()
}
