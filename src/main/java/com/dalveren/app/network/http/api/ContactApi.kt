package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.contact.ContactListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The contact server's endpoints, made by the app's Retrofit: pages of the user's contact list and
 * the contacts changed since a sync time.
 */
interface ContactApi {
    @GET("api/v4/contact/get_contact_brief_list")
    fun getUserContactBriefList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("list_type") listType: Int?
    ): Call<ContactListResponse<ContactListResponse.BriefList>>

    @GET("api/v4/contact/get_updated_contact_list")
    fun getUpdatedContactList(
        @Query("last_sync_time") lastSyncTime: Long,
        @Query("list_type") listType: Int?
    ): Call<ContactListResponse<ContactListResponse.UpdatedList>>
}
