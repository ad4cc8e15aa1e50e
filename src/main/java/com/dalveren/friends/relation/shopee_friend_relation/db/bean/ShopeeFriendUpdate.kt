package com.dalveren.friends.relation.shopee_friend_relation.db.bean

/**
 * The profile fields of a friend that a refresh rewrites in the `shopee_friend` table.
 */
data class ShopeeFriendUpdate(
    val friendUid: Long,
    val shopeeName: String?,
    val friendName: String?,
    val portraitId: String?,
    val isSeller: Boolean
)
