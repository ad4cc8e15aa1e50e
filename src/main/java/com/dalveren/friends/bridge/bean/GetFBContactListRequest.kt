/*
 * Request holding optional user ids and an optional limit, both defaulting to null.
 */
package com.dalveren.friends.bridge.bean

data class GetFBContactListRequest(
    val userIds: MutableList<Long>? = null,
    val limit: Int? = null
)
