package com.dalveren.friends

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.network.processors.data.ContactResponse
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.friendcommon.external.decouple_api.FriendNotifier
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.friendcommon.status.net.bean.FriendStatusParams
import com.dalveren.friends.net.FriendApi
import com.dalveren.friends.phonecontact.service.PhoneContactService
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Tells the app what the friends module did: the contact process's end as the app's contact
 * events on the network bus (done with the contacts kept, or the error), the friend status asked
 * of the contact server and kept where FriendsStatusProvider reads it, and relation updates handed
 * to the operations.
 */
class FriendNotifierService(
    private val phoneContacts: PhoneContactService,
    private val operations: FriendOperationsApi,
) : FriendNotifier {

    override fun notifyUpdateContactSucceed(reason: String?) {
        val kept = phoneContacts.getContacts(PhoneContactService.PHONE, 0).size
        EventBus.post("GET_CONTACT_INTERACTOR_DONE",
            EventReceiver(ContactResultInfo(reason, kept, reason == PhoneContactService.FORCE_UPDATE_RELATION)),
            EventBus.BusType.NETWORK_BUS)
    }

    override fun notifyUpdateContactError(errCode: String?, msg: String?) {
        AppLogger.error("contact update failed: $errCode $msg")
        EventBus.post("GET_CONTACT_INTERACTOR_ERROR", EventReceiver(ContactResponse(-1, ContactResultInfo(null, 0, false))),
            EventBus.BusType.NETWORK_BUS)
    }

    override fun updateFriendStatusCount(params: FriendStatusParams) {
        AsyncExecutor.execute {
            try {
                val component = ShopeeApplication.getInstance().appComponent!!
                val status = component.retrofit().create(FriendApi::class.java)
                    .getFriendStatus(params.refreshCount, params.refreshStatus).execute().body() ?: return@execute
                // The user's friends badge store: each answered count and time under "friends_status_" and its name.
                val store = ShopeeApplication.openPreferences("chat_badge_store_" + component.userInfo().userId)!!.edit()
                listOf("unread_status", "unread_interactions").forEach { name ->
                    status.get(name)?.let { store.putInt("friends_status_$name", it.asInt) }
                }
                listOf("last_updated_timestamp", "interaction_last_updated_timestamp").forEach { name ->
                    status.get(name)?.let { store.putLong("friends_status_$name", it.asLong) }
                }
                store.apply()
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }

    override fun notifyForceUpdateRelation(from: String?) = operations.updateRelationInfo()
}
