/*
 * Fetches contact data from ContactApi synchronously and handles one of two request kinds. For a
 * ContactBrief request it maps one page of contacts into DBContactInfo rows and posts them with
 * the server's total count as a bus event. For an UpdatedContact request it splits the changed
 * accounts into registered user ids and phone contacts to delete, updates contactSyncState and the
 * contact module, and saves the server's new sync time. Either kind posts an error event with the
 * server's error code when the response is not a success.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.orm.bean.DBContactInfo
import com.dalveren.app.domain.data.NotificationCategories
import com.dalveren.app.network.http.api.ContactApi
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.network.http.data.contact.GetContactRequest.ContactBrief
import com.dalveren.app.network.http.data.contact.GetContactRequest.UpdatedContact
import com.dalveren.app.ui.follow.following.ContactData
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import com.dalveren.friendcommon.external.module.AccountInfo
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface
import com.ixtefen.android.appkit.eventbus.EventReceiver

class GetContactInteractor(
    val eventBus: NetworkEventBus,
    val contactApi: ContactApi,
    val contactModule: BaseInterface,
    val contactSyncState: ContactSyncState
) : BaseInteractor(eventBus) {
    /**
     * Must be set before execute; reading it unset throws. A request of neither subtype makes
     * execute do nothing.
     */
    lateinit var request: GetContactRequest

    override fun getTag() = "GetContactInteractor"

    override fun execute() {
        val contacts = ArrayList<DBContactInfo>()
        if (request is ContactBrief) {
            with(request as ContactBrief) {
                 val call = contactApi.getUserContactBriefList(offset, limit, listType).execute()
                 // Success needs an HTTP success, isSuccess true and non-null data; otherwise the
                 // error event carries the body's errorCode, which is null when there is no body.
                 if (call.isSuccessful && call.body()?.isSuccess == true && call.body()?.data != null) {
                    val data = call.body()?.data!!
                    val dataList = data.contacts
                    val totalCount = data.totalCount

                    for (contactBrief in dataList ?: ArrayList()) {
                        val contact = DBContactInfo()
                        // Throws when the request has no listType, but only once the page holds at
                        // least one contact.
                        val type = listType!!

                        contact.setUserId(NotificationCategories.toLong(contactBrief.userId))
                        contact.setShopId(NotificationCategories.toLong(contactBrief.shopId))
                        contact.setUsername(contactBrief.username ?: "")
                        contact.setPortrait(contactBrief.portrait ?: "")
                        contact.setContactName(contactBrief.contactName ?: "")
                        contact.setFollowed(NotificationCategories.isTrue(contactBrief.followed))
                        contact.setListType(NotificationCategories.safeInt(type))
                        contacts.add(contact)
                    }
                    // When the server sends no totalCount, no event is posted at all.
                    totalCount?.toInt()?.let {
                        eventBus.postEvent("RESPONSE_LOCAL_CONTACT_SUCCESS", EventReceiver(ContactData(contacts, it)))
                    }
                } else {
                     eventBus.postEvent("RESPONSE_LOCAL_CONTACT_ERROR", EventReceiver(call.body()?.errorCode))
                }
            }
        }
        if (request is UpdatedContact) {
            with(request as UpdatedContact) {
                val call = contactApi.getUpdatedContactList(lastSyncTime, listType).execute()
                if (call.isSuccessful && call.body()?.isSuccess == true && call.body()?.data != null) {
                    // The server's new sync time; it shadows the lastSyncTime of the request sent
                    // above.
                    val lastSyncTime = call.body()?.data?.lastSyncTime
                    val shopeeAccountList: List<AccountInfo> = call.body()?.run {
                        data?.shopeeContacts
                    } ?: ArrayList()
                    if (shopeeAccountList.isNotEmpty()) {
                        val shopeeContactList = ArrayList<Long>()
                        val deleteContactList = ArrayList<Long>()
                        for (accountInfo in shopeeAccountList) {
                            val contact = accountInfo.account
                            val userId = accountInfo.userId
                            if (userId == null || contact == null) continue
                            // Past the null check the userId is set, so this tests only for a
                            // non-zero id; those go to shopeeContactIds, while a zero id sends the
                            // account to the phone contact lookup and the found contact's userId
                            // onto the delete list.
                            if (accountInfo.userId == null || accountInfo.userId != 0L) {
                                shopeeContactList.add(userId)
                                continue
                            }
                            val phoneContact = contactModule.getContact(contact)
                            if (phoneContact != null) {
                                deleteContactList.add(phoneContact.userId)
                            }
                        }
                        // The ids replace the stored list and pendingContacts is cleared before
                        // sync runs.
                        contactSyncState.shopeeContactIds = shopeeContactList
                        contactSyncState.pendingContacts = null
                        contactSyncState.sync()
                        // When no PhoneContactApi service is registered the deletes are skipped,
                        // while updateUserId below still runs.
                        ServiceRouter.instance.getService(ShopeeApplication.getInstance().moduleContext, PhoneContactApi::class.java)?.run {
                            deleteContacts(deleteContactList)
                        }
                        contactModule.updateUserId(shopeeAccountList)
                    }
                    // Saved even when the account list was empty, as long as the server sent a
                    // time.
                    lastSyncTime?.let { contactModule.setLastContactSyncTime(it) }
                } else {
                    eventBus.postEvent("RESPONSE_LOCAL_CONTACT_ERROR", EventReceiver(call.body()?.errorCode))
                }
            }
        }
    }
}
