package com.dalveren.app.data.viewmodel.noti

/**
 * Unread count of one notification folder.
 */
data class NotiFolderInfo(val notiFolderId: Int, val unreadCount: Int)
