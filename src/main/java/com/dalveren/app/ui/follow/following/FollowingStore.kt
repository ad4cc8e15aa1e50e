package com.dalveren.app.ui.follow.following

import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface
import javax.inject.Provider

/**
 * The user's contact ("following") list as the contact server keeps it: asks for its pages and for
 * the contacts changed since the last sync. Each ask takes a fresh GetContactInteractor, which
 * posts its answer on the network bus (RESPONSE_LOCAL_CONTACT_SUCCESS / _ERROR); it does the
 * network call on the calling thread, so call these off the main thread.
 */
class FollowingStore(
    val eventBus: NetworkEventBus,
    val deviceStore: DataStore,
    val userStore: SettingStore,
    val contactModule: BaseInterface,
    private val interactorProvider: Provider<*>
) {
    fun loadContacts(offset: Int, limit: Int, listType: Int?) {
        run(GetContactRequest.ContactBrief(offset, limit, listType))
    }

    fun syncUpdatedContacts(lastSyncTime: Long, listType: Int?) {
        run(GetContactRequest.UpdatedContact(lastSyncTime, listType))
    }

    private fun run(request: GetContactRequest) {
        val interactor = interactorProvider.get() as GetContactInteractor
        interactor.request = request
        interactor.execute()
    }
}
