package com.dalveren.app.react.lifecycle

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.ReactInstanceManager

/**
 * Hands the lifecycle of the screen that embeds React views on to the React instance: resumed,
 * stopped (paused) and destroyed, for the host activity. [dispatchTag] notes the root view tag
 * of the page that has mounted, so a later resume reaches it.
 */
class ReactLifecycleObserver(
    context: Context,
    private val isHomeTab: Boolean,
    private val reactInstanceManager: ReactInstanceManager,
) {
    private val activity: Activity? = findActivity(context)

    /** The root view tag of the page that has mounted; -1 before one has. */
    var mountedTag = -1
        private set

    var isResumed = false
        private set

    fun resume() {
        val host = activity ?: return
        if (!isResumed) {
            isResumed = true
            reactInstanceManager.onHostResume(host)
        }
    }

    fun stop() {
        val host = activity ?: return
        if (isResumed) {
            isResumed = false
            reactInstanceManager.onHostPause(host)
        }
    }

    /** A home tab shares its activity with the app's other screens, so only other hosts end here. */
    fun destroy() {
        val host = activity ?: return
        isResumed = false
        if (isHomeTab) {
            reactInstanceManager.onHostPause(host)
        } else {
            reactInstanceManager.onHostDestroy(host)
        }
    }

    /** The page of [tag] has mounted; it is resumed at once when the host is in front. */
    fun dispatchTag(tag: Int) {
        mountedTag = tag
        val host = activity ?: return
        if (isResumed) {
            reactInstanceManager.onHostResume(host)
        }
    }

    private companion object {
        fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
