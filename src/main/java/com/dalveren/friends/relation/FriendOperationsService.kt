package com.dalveren.friends.relation

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.external.bean.FriendNoticeType
import com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.RefreshFriendInfoRequest
import com.dalveren.friends.bizcommon.ContextHolder
import com.dalveren.friends.net.FriendApi
import com.dalveren.friends.phonecontact.service.PhoneContactService
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabase
import com.dalveren.friends.relation.shopee_friend_relation.db.dao.ShopeeFriendDao
import com.dalveren.friends.relation.shopee_friend_relation.db.dao.ShopeeFriendDao_Impl
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.logging.AppLogger
import java.io.IOException

/**
 * The friends module's relation work: the phone contacts sent to the contact server for their
 * friend info, the user's friends kept in the `shopee_friend` table (ShopeeFriendDao), and friend
 * pushes that ask for a relation update.
 */
class FriendOperationsService(private val phoneContacts: PhoneContactService) : FriendOperationsApi, FriendDecoupleApi {

    private val dao: ShopeeFriendDao by lazy { ShopeeFriendDao_Impl(FriendDatabase.open(ContextHolder.getContext())) }

    private fun api(): FriendApi = ShopeeApplication.getInstance().appComponent!!.retrofit().create(FriendApi::class.java)

    /** The stored phone contacts' relations again, off the calling thread. */
    override fun updateRelationInfo() {
        AsyncExecutor.execute {
            refreshFriendInfo(RefreshFriendInfoRequest(phoneContacts.getContacts(PhoneContactService.PHONE, 0)), null, null)
        }
    }

    override fun syncShopeeFriends() {
        try {
            api().getShopeeFriends().execute().body()?.newShopeeFriends?.let { dao.addOrUpdateFriend(it) }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /** A push whose task name is a friend notice type asks for the relations again. */
    override fun handleFriendInAppNotification(msg: String) {
        val task = runCatching { JsonParser.parseString(msg).asJsonObject.get("task_name")?.asString }.getOrNull()
        if (!task.isNullOrEmpty() && FriendNoticeType.values().any { it.value == task }) {
            updateRelationInfo()
        }
    }

    /** Drops the [deleting] friends and asks the server for the [original] ones again. */
    override fun getFriendInfoProcess(from: String?, original: List<Long>, deleting: List<Long>) {
        AsyncExecutor.execute {
            if (deleting.isNotEmpty()) dao.deleteShopeeFriend(deleting)
            refreshFriendInfo(RefreshFriendInfoRequest(original), null, null)
        }
    }

    /** Sends the request (on the calling thread) and keeps the friends the server answers. */
    override fun refreshFriendInfo(request: RefreshFriendInfoRequest, callback: RefreshFriendInfoCallback?, countType: Int?) {
        try {
            val response = api().refreshFriendInfo(request, countType).execute()
            if (!response.isSuccessful) throw IOException("HTTP " + response.code())
            response.body()?.newShopeeFriends?.let { dao.addOrUpdateFriend(it) }
            callback?.onRefreshFriendInfoSuccess()
        } catch (e: Exception) {
            AppLogger.error(e)
            callback?.onRefreshFriendInfoError(e.toString())
        }
    }

    /** The friends stored so far. */
    fun friends() = dao.getShopeeFriends()
}
