package com.dalveren.react.sdk.bridge.protocol.contactpicker

/**
 * ContactItem
 *
 * Description: Contact model
 *
 */
data class ContactItem(val contactId: String, val name: String, val account: String, val type: Int, val userStatus: Int, val userId: String?){
}
