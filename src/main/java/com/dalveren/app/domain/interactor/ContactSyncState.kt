package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * The contact sync's state: the user ids of the phone contacts that have accounts, and the
 * contacts still waiting to be uploaded. sync() tells the listeners of the network bus that the
 * state changed.
 */
class ContactSyncState(private val eventBus: NetworkEventBus) {
    var shopeeContactIds: List<Long>? = null
    var pendingContacts: List<Long>? = null

    fun sync() {
        eventBus.postEvent(EVENT_CONTACT_SYNC_STATE, EventReceiver(this))
    }

    companion object {
        const val EVENT_CONTACT_SYNC_STATE = "CONTACT_SYNC_STATE_CHANGED"
    }
}
