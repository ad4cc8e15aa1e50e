package com.dalveren.friends.phonecontact.service

import android.content.Context
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.contactmanager.ContactManager
import com.dalveren.friendcommon.external.decouple_api.FriendNotifier
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import com.dalveren.friendcommon.external.module.AccountInfo
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.friends.bizcommon.ContextHolder
import com.google.android.exoplayer2.MultiTaskRunnable

/**
 * The friends module's phone contacts: read from the phone through the app's contact manager, kept
 * by account (phone number) with the user id the contact server matched, and sent to the server
 * for their friend relations (MultiTaskRunnable kind 2: the friend info refresh, then the friends sync where its
 * switch is on). The store is kept in memory for the process.
 */
class PhoneContactService(private val notifier: () -> FriendNotifier?) : PhoneContactApi, BaseInterface {

    private val contacts = LinkedHashMap<String, Contact>()

    /** The server's time of the last contact sync (epoch seconds), 0 before the first. */
    @Volatile
    var lastContactSyncTime = 0L
        private set

    override fun clearContacts() = synchronized(contacts) { contacts.clear() }

    override fun deleteContacts(userIDs: List<Long>) {
        synchronized(contacts) { contacts.values.removeAll { it.userId != 0L && it.userId in userIDs } }
    }

    /** Reads the address book again and sends it for the relations, off the calling thread. */
    override fun getContactProcessWithForceUpdateRelation() {
        AsyncExecutor.execute {
            try {
                val context = ContextHolder.getContext()
                val manager = ContactManager()
                manager.triggerUpdateContactData(context)
                var read: List<Any> = emptyList()
                manager.getContactList(context) { read = it }
                val current = synchronized(contacts) {
                    val old = HashMap(contacts)
                    contacts.clear()
                    for (entry in read.filterIsInstance<ContactsInfo.Contact>()) {
                        for (number in entry.phoneNumbers) {
                            contacts[number] = Contact().apply {
                                contactId = number
                                name = entry.name
                                displayAccount = number
                                accountType = PHONE
                                userId = old[number]?.userId ?: 0L
                            }
                        }
                    }
                    ArrayList(contacts.values)
                }
                MultiTaskRunnable(current, 2).run()
                notifier()?.notifyUpdateContactSucceed(FORCE_UPDATE_RELATION)
            } catch (e: Exception) {
                notifier()?.notifyUpdateContactError(e.javaClass.simpleName, e.message)
            }
        }
    }

    /** GetContactRequest names no contact (it has no fields), so there is none to find. */
    override fun getContact(request: GetContactRequest): Contact? = null

    /** The contacts are kept in memory only, so there is no plain stored copy to move. */
    override fun doEncryptedMigration() {}

    override fun getShopeeContactStore(context: Context): BaseInterface = this

    override fun getContact(account: String?): Contact? = synchronized(contacts) { contacts[account] }

    /** The stored contacts of [type]; a [userStatus] of 1 keeps the matched ones, 2 the unmatched, any other all. */
    override fun getContacts(type: Int, userStatus: Int): List<Contact> = synchronized(contacts) {
        contacts.values.filter {
            it.accountType == type && when (userStatus) {
                1 -> it.userId != 0L
                2 -> it.userId == 0L
                else -> true
            }
        }
    }

    override fun updateUserId(accounts: List<AccountInfo>) {
        synchronized(contacts) {
            for (account in accounts) {
                contacts[account.account]?.userId = account.userId ?: continue
            }
        }
    }

    override fun setLastContactSyncTime(lastSyncTime: Long) {
        lastContactSyncTime = lastSyncTime
    }

    companion object {
        /** Account type of a phone number. */
        const val PHONE = 0
        const val FORCE_UPDATE_RELATION = "force_update_relation"
    }
}
