package com.ixbevo.dynamic.guide.highlight

import androidx.recyclerview.widget.RecyclerView
import com.ixbevo.dynamo.log.DynamoLog

/**
 * One-shot scroll listener: once the scroll state becomes idle it removes itself
 * and runs the visibility check again.
 */
class ScrollStopListener(
    private val guide: GuideChecker,
    private val animate: Boolean
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            DynamoLog.logger?.d("SPPDynamicSDK_JsonElementExt", "Scroll has stopped")
            // Removed before check runs, so a scroll that check posts again gets a fresh listener
            // instead of stacking this one.
            recyclerView.removeOnScrollListener(this)
            guide.check(animate)
        }
    }
}
