/*
 * Holds the list of ContactItem entries that Gson reads from the "contacts" key of a response.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class GetContactResponse(
    @SerializedName("contacts") val contacts: List<ContactItem>
) : BaseResponse2()
