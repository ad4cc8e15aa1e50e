package com.dalveren.app.data.viewmodel.noti

/** Unread counts of the action box folders, by folder id. */
class FolderNotiBadgeInfo(
    @JvmField val unreadCountMap: Map<Int, Int> = HashMap(),
)
