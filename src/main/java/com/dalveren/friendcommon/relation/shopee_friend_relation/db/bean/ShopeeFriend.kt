package com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean

import com.google.gson.annotations.SerializedName

/**
 * A row of the `shopee_friend` table: a friend's account, where the relation came from, names,
 * seller flag, portrait and relation status.
 */
data class ShopeeFriend(
    @SerializedName("friend_uid") val friendUid: Long,
    @SerializedName("source") val source: Int?,
    @SerializedName("friend_name") val friendName: String?,
    @SerializedName("username") val userName: String?,
    @SerializedName("is_seller") val isSeller: Boolean?,
    @SerializedName("portrait") val portrait: String?,
    @SerializedName("status") val status: Int?
)
