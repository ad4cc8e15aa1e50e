package com.dalveren.contactmanager

import android.content.Context
import android.provider.ContactsContract
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.api.contactmanager.ContactListCallback
import com.ixbevo.basesdk.api.contactmanager.ContactListCallbackV2
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi

/**
 * The device's contact book for the wallet. A valid contact has at least one phone number; numbers
 * are kept without spaces, dashes, dots or brackets, each once. The book is read on first use and
 * kept until triggerUpdateContactData reads it again. Without the contacts permission, or when
 * the read fails, the list is empty.
 */
class ContactManager : ContactManagerApi {

    @Volatile
    private var contacts: List<Any>? = null

    override fun triggerUpdateContactData(context: Context) {
        contacts = read(context)
    }

    override fun getContactList(context: Context, callback: ContactListCallback) {
        callback.onGetValidDataCallback(contacts(context))
    }

    /** params (the caller's JSON query) narrows nothing here: the same valid contacts come back. */
    override fun getContactListV2(context: Context, params: String, callback: ContactListCallbackV2) {
        callback.onGetValidDataCallback(contacts(context))
    }

    private fun contacts(context: Context): List<Any> {
        return contacts ?: read(context).also { contacts = it }
    }

    private fun read(context: Context): List<Any> {
        val byId = LinkedHashMap<Long, Pair<String?, LinkedHashSet<String>>>()
        try {
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ),
                null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = normalise(cursor.getString(2)) ?: continue
                    val entry = byId.getOrPut(cursor.getLong(0)) { cursor.getString(1) to LinkedHashSet() }
                    entry.second.add(number)
                }
            }
        } catch (e: Exception) {
            // A missing permission surfaces here as a SecurityException.
            SdkUtil.logDebugPrefixed(TAG, "read contacts failed: $e")
            return emptyList()
        }
        return byId.values.map { (name, numbers) -> ContactsInfo.Contact(name, numbers.toList()) }
    }

    private fun normalise(number: String?): String? {
        val digits = number?.replace(Regex("[\\s\\-().]"), "")
        return if (digits.isNullOrEmpty()) null else digits
    }

    private companion object {
        const val TAG = "ContactManager"
    }
}
