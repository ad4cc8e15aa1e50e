package com.dalveren.app.ui.follow.following

import com.dalveren.app.domain.interactor.ContactSyncState
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.friends.UpdateContactsStartEvent
import com.dalveren.friendcommon.external.module.ContactMeta
import com.ixtefen.android.appkit.eventbus.EventReceiver
import java.util.UUID

/**
 * The app side of the friends library's contact diff. A diff with added or removed contacts starts
 * a contact update: its sub-requests (one, or requestCount when the phone list is too long to go
 * in one) are announced on the network bus as UPDATE_CONTACTS_START under the scene as request id,
 * which ContactEventRegistrar maps to the request; their ids are returned. An empty diff starts
 * nothing.
 */
object ContactSyncHelper {
    const val EVENT_UPDATE_CONTACTS_START = "UPDATE_CONTACTS_START"

    @JvmStatic
    fun syncContacts(
        original: ArrayList<ContactMeta>,
        latest: List<ContactMeta>,
        addedKeys: ArrayList<String>,
        removedKeys: ArrayList<String>,
        interactor: GetContactInteractor?,
        requestCount: Int,
        phoneListTooLong: Boolean,
        scene: String?,
        eventBus: NetworkEventBus
    ): List<String> {
        if (addedKeys.isEmpty() && removedKeys.isEmpty()) {
            return emptyList()
        }
        val batches = if (phoneListTooLong) maxOf(1, requestCount) else 1
        val subRequestIds = List(batches) { UUID.randomUUID().toString() }
        eventBus.postEvent(
            EVENT_UPDATE_CONTACTS_START,
            EventReceiver(UpdateContactsStartEvent(scene, subRequestIds, phoneListTooLong))
        )
        return subRequestIds
    }

    /** Clears the contact sync state: the bus's listeners hear a state with no contacts. */
    @JvmStatic
    fun clearContactCache(eventBus: NetworkEventBus) {
        ContactSyncState(eventBus).sync()
    }
}
