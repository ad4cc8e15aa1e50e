package com.dalveren.app.react.modules.app.data

import javax.inject.Provider

/** Builds the unread business chat count bridge for the data bridge. */
object BizUnreadChatCountBridgeFactory : Provider<BizUnreadChatCountBridge> {
    override fun get() = BizUnreadChatCountBridge()
}
