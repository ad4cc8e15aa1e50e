/*
 * Stores the user id in memory for ChatFeatureInterface callers; each setUserId replaces the
 * previous value.
 */
package com.dalveren.livechat.module

import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface

internal class UserIdHolder : ChatFeatureInterface {
    override fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun getUserId(): String {
        return userId
    }

    private var userId: String = ""
}
