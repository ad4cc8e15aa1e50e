/*
 * Keeps one ViewTreeTraversalListener per activity, keyed by the activity's hashCode so the map
 * holds no reference to the activity itself. dispatchMonitor removes a monitor on the main thread
 * and drops the activity's entry once its listener reports no intervals left.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import com.dalveren.luban.common.utils.thread.ThreadUtils
import java.util.HashMap

internal object ViewTreeTraversalHelper {

    /**
     * ViewTreeTraversalListener of each Activity
     */
    @JvmField
    val listenersByActivity = HashMap<Int, ViewTreeTraversalListener>()

    @JvmStatic
    fun dispatchMonitor(activity: Activity, monitor: TraversalMonitor) {
        ThreadUtils.instance.runOnMainThread {
            val listener = listenersByActivity[activity.hashCode()]
            if (listener != null && listener.removeMonitor(monitor) == 0) {
                listenersByActivity.remove(activity.hashCode())
            }
        }
    }
}
