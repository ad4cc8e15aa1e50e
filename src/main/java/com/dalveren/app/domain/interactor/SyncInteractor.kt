package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * The user component's sync interactor (AppUserComponent.syncInteractor()): execute() asks the
 * listeners of the network bus, on the interactor's worker, to sync the user's data in [mode],
 * forced or not, by posting itself under [EVENT].
 */
class SyncInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {
    @JvmField
    var mode: Int = DEFAULT_MODE

    @JvmField
    var forceRefresh: Boolean = false

    override fun run() {
        eventBus.postEvent(EVENT, EventReceiver(this))
    }

    companion object {
        const val EVENT = "SYNC_REQUESTED"
        const val DEFAULT_MODE = 0
    }
}
