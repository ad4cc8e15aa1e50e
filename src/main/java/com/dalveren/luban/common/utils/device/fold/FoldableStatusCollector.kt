package com.dalveren.luban.common.utils.device.fold

import com.dalveren.luban.base.logger.LLog

/** Reports whether the device folds, and (when observed) each change of its posture. */
object FoldableStatusCollector {
    private const val TAG = "FoldableStatusCollector"

    @Volatile
    var lastEvent: FoldStateEvent? = null
        private set

    fun report(event: FoldStateEvent) {
        lastEvent = event
        LLog.info(TAG, "foldable: ${event.foldable}, state: ${event.foldState}")
    }

    val foldStateObserver = object : FoldStateListener {
        override fun onFoldChanged(previousFoldState: FoldState, eventType: Int, details: Map<String, *>?) {
            LLog.info(TAG, "fold state changed from $previousFoldState: $details")
        }
    }
}
