package com.dalveren.addons.ssprncontactmanager.react.model

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * The device's contacts: one entry per contact with its display name and phone numbers.
 */
data class ContactsInfo(
    @SerializedName("contacts") val contacts: List<Contact>
) : BaseResponse2() {
    data class Contact(
        @SerializedName("name") val name: String?,
        @SerializedName("phoneNumbers") val phoneNumbers: List<String>
    )
}
