package com.dalveren.app.ui.sharing

import com.dalveren.addon.share.proto.ShowSharingPanelResult

/** Hears how the share panel closed: the app picked (and whether it is installed), or no pick. */
interface SharePanelListener {
    fun onResult(result: ShowSharingPanelResult)
}
