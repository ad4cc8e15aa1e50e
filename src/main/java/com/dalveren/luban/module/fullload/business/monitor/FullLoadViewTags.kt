/*
 * Reads and writes per-view load metadata stored as View tags under the module's resource IDs, and
 * owns the handler of the "FullLoadTask" background thread. getLoadTimeByStage and
 * setLoadTimeByStage work as a pair. Stage 1 goes through LcpHelper's customized time, and stages
 * 2 and 3 go through the image load-time tag.
 */
package com.dalveren.luban.module.fullload.business.monitor

import android.view.View
import com.dalveren.luban.common.lcp.LcpHelper
import com.dalveren.luban.module.fullload.R
import com.dalveren.luban.threads.HandlerThreadUtils
import com.dalveren.luban.threads.ThreadHandler

internal object FullLoadViewTags {
    @JvmStatic
    val handler = ThreadHandler(HandlerThreadUtils.obtains("FullLoadTask").looper)

    @JvmStatic
    fun getLoadTime(view: View) = view.getTag(R.id.tag_initial_load_time) as? Long

    @JvmStatic
    fun isLoaded(view: View) = (view.getTag(R.id.tag_collect_all_views_has_loaded) as? Boolean) ?: false

    @JvmStatic
    fun getLoadStage(view: View) = view.getTag(R.id.tag_initial_load_stage) as? Int

    /**
     * Untagged views report type 0.
     */
    @JvmStatic
    fun getLoadType(view: View) = (view.getTag(R.id.tag_initial_load_type) as? Int) ?: 0

    @JvmStatic
    fun getLoadTimeByStage(view: View, stage: Int): Long? {
        // A directly tagged initial load time takes priority over any stage-specific time.
        var loadTime: Any? = getLoadTime(view)
        if (loadTime == null) {
            // stage 1 and stages above 3 read the LCP time, stages 2 and 3 read the image load time
            if (stage == 1 || stage > 3) {
                loadTime = LcpHelper.getCustomizedTimeOfViewLoaded(view)
            } else if (stage in 2..3) {
                loadTime = view.getTag(R.id.tag_img_loadtime)
            }
        }
        return loadTime as? Long
    }

    @JvmStatic
    fun setLoadTimeByStage(view: View, loadTime: Long, stage: Int) {
        // Stages other than 1, 2 and 3 store nothing.
        if (stage == 1) {
            LcpHelper.setCustomizedViewLoadedTime(view, loadTime)
        } else if (stage in 2..3) {
            view.setTag(R.id.tag_img_loadtime, loadTime)
        }
    }

    @JvmStatic
    fun setLoadType(view: View, type: Int) {
        view.setTag(R.id.tag_initial_load_type, type)
    }
}
