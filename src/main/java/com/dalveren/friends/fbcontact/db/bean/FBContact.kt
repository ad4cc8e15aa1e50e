package com.dalveren.friends.fbcontact.db.bean

import com.google.gson.annotations.SerializedName

/**
 * A Facebook friend as listed to the friends page, by the user id it is deleted under.
 */
class FBContact(@SerializedName("user_id") val userId: Long = 0L)
