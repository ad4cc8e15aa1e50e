package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.ixtefen.reactpush.util.SyncStatus
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusItem
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView

/**
 * UI-thread step of the PFB status page; kind 1 runs once the bundle sync has started and marks
 * the first row ("PFB Selected ", matched by its exact text) as done.
 */
class q(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (target as PfbStatusView).updateStatus(PfbStatusItem("PFB Selected ", SyncStatus.SYNC_COMPLETE))
            else -> throw IllegalArgumentException("unknown task kind $kind")
        }
    }
}
