/*
 * Carries a nullable, mutable list of friend relations as a navigation target.
 */
package com.dalveren.friends.bridge.bean

import com.google.gson.annotations.SerializedName
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.navigator.NavigationTarget

/**
 * Gson fills newShopeeFriends from the JSON key "friends" rather than the property name.
 */
data class GetNewFriendsResponse(
    @SerializedName("friends")
    val newShopeeFriends: MutableList<ShopeeFriend>?
) : NavigationTarget()
