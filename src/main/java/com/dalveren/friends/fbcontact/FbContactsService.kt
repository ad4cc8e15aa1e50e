package com.dalveren.friends.fbcontact

import com.dalveren.friendcommon.external.decouple_api.FbContactsApi
import com.dalveren.friends.fbcontact.db.bean.FBContact

/** The user's Facebook contacts that the friends module keeps (in memory for the process). */
class FbContactsService : FbContactsApi {
    @JvmField
    val contacts: MutableList<FBContact> = ArrayList()

    override fun deleteFBContacts(list: List<Long>) {
        synchronized(contacts) { contacts.removeAll { it.userId in list } }
    }
}
