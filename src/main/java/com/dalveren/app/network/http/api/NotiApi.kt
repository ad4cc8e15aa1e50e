package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.noti.PageResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The notification server's endpoints, made by the app's Retrofit: the pages of a folder's
 * notifications, deleting notifications, marking folders read and the folders' previews.
 */
interface NotiApi {
    /** One folder's notifications with ids from from_id up to to_id (0: no bound), newest first. */
    @POST("api/v4/notification/get_action_list")
    fun getActionList(@Body request: JsonObject): Call<PageResponse>

    /** Deletes the notifications whose ids are in action_ids. */
    @POST("api/v4/notification/delete_actions")
    fun deleteActions(@Body request: JsonObject): Call<JsonObject>

    /** Marks every notification of the folders in categories read. */
    @POST("api/v4/notification/mark_categories_read")
    fun markCategoriesRead(@Body request: JsonObject): Call<JsonObject>

    /** The newest notification of each folder in categories, shown under the folder rows. */
    @POST("api/v4/notification/get_folder_preview")
    fun getFolderPreview(@Body request: JsonObject): Call<JsonObject>
}
