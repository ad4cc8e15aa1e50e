package com.dalveren.friends.net

import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.RefreshFriendInfoRequest
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The friends module's calls on the contact server (the app's Retrofit, as ContactApi): the phone
 * contacts sent for their friend info, the user's friends and the friend status. The code names no
 * paths for them: these are this build's own.
 */
interface FriendApi {
    @POST("api/v4/friend/refresh_friend_info")
    fun refreshFriendInfo(@Body request: RefreshFriendInfoRequest, @Query("count_type") countType: Int?): Call<GetNewFriendsResponse>

    @GET("api/v4/friend/get_friend_list")
    fun getShopeeFriends(): Call<GetNewFriendsResponse>

    @GET("api/v4/friend/get_friend_status")
    fun getFriendStatus(@Query("refresh_count") refreshCount: Boolean, @Query("refresh_status") refreshStatus: Boolean): Call<JsonObject>
}
