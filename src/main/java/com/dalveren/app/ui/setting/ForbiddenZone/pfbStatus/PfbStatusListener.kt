package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.track.StatusTracker
import com.ixtefen.reactpush.util.SyncStatus

/** Shows each bundle sync step as a status row of [view], on the view's thread. */
class PfbStatusListener(private val view: PfbStatusView) : StatusTracker {
    override fun onStatusChanged(message: String, status: SyncStatus) {
        view.post { view.updateStatus(PfbStatusItem(message, status)) }
    }
}
