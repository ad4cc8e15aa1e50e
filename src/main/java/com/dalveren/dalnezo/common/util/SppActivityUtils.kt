package com.dalveren.dalnezo.common.util

import android.app.Activity

/** Activity helpers of the pay screens. */
object SppActivityUtils {

    /** Finishes the activity unless it is already finishing or gone. */
    @JvmStatic
    fun close(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.finish()
    }
}
