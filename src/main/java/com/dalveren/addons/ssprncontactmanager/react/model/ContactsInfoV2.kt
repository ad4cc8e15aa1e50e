package com.dalveren.addons.ssprncontactmanager.react.model

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Contacts for the request given with getContactListV2.
 */
data class ContactsInfoV2(
    @SerializedName("contacts") val contacts: List<ContactsInfo.Contact>
) : BaseResponse2()
