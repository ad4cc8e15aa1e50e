package com.dalveren.luban.common.lcp

import android.view.View
import com.beeasy.renreren.R

/**
 * The largest-contentful-paint helpers the load monitors share: a view may carry the time (uptime
 * millis) its content finished loading, set by the page that knows it, which then wins over the
 * time the traversal measures.
 */
object LcpHelper {

    /** The loaded time the page set on [view], or null when none was set. */
    @JvmStatic
    fun getCustomizedTimeOfViewLoaded(view: View): Long? =
        view.getTag(R.id.tag_customized_view_loaded_time) as? Long

    /** Records [loadTime] as the time [view]'s content finished loading. */
    @JvmStatic
    fun setCustomizedViewLoadedTime(view: View, loadTime: Long) {
        view.setTag(R.id.tag_customized_view_loaded_time, loadTime)
    }

    /** Runs [task], the LCP work a dispatcher posted to its thread. */
    @JvmStatic
    fun invokeTask(task: () -> Unit) {
        task()
    }
}
