/*
 * Carries a nullable, mutable list of FB contacts as a navigation target.
 */
package com.dalveren.friends.bridge.bean

import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.navigator.NavigationTarget

data class GetFBContactListResponse(
    val friends: MutableList<FBContact>?
) : NavigationTarget()
