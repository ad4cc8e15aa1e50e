package com.dalveren.app.network.http.data.contact

import com.dalveren.friendcommon.external.module.AccountInfo
import com.google.gson.annotations.SerializedName

/**
 * The contact server's answer: an error code (0 is success) and, on success, its data.
 */
class ContactListResponse<T>(
    @SerializedName("error")
    val errorCode: Int? = null,
    @SerializedName("data")
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = errorCode == 0

    /** One page of the contact list. */
    class BriefList(
        @SerializedName("contacts")
        val contacts: List<Contact>? = null,
        @SerializedName("total_count")
        val totalCount: Long? = null
    )

    /** A contact of the list; boxed fields stay null when the server leaves them out. */
    class Contact(
        @SerializedName("userid")
        val userId: Long? = null,
        @SerializedName("shopid")
        val shopId: Long? = null,
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("portrait")
        val portrait: String? = null,
        @SerializedName("contact_name")
        val contactName: String? = null,
        @SerializedName("followed")
        val followed: Boolean? = null
    )

    /** The contacts changed since the asked sync time, and the server's new sync time. */
    class UpdatedList(
        @SerializedName("last_sync_time")
        val lastSyncTime: Long? = null,
        @SerializedName("shopee_contacts")
        val shopeeContacts: List<AccountInfo>? = null
    )
}
