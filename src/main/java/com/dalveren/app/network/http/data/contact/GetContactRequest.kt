package com.dalveren.app.network.http.data.contact

/**
 * What GetContactInteractor is asked to fetch: a page of the user's contact list, or the contacts
 * changed since the last sync.
 */
sealed class GetContactRequest {
    /** One page of the contact list of the given list type. */
    class ContactBrief(val offset: Int, val limit: Int, val listType: Int?) : GetContactRequest()

    /** The contacts of the given list type changed since lastSyncTime (seconds). */
    class UpdatedContact(val lastSyncTime: Long, val listType: Int?) : GetContactRequest()
}
