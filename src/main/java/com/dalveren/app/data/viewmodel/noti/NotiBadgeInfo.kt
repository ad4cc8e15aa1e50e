package com.dalveren.app.data.viewmodel.noti

/**
 * Notification badge numbers: the total shown on the badge, the unread action-required and
 * activity counts, and the folder whose count changed with them (null when none did).
 */
data class NotiBadgeInfo(
    val totalCount: Int,
    val actionRequiredCount: Int,
    val activityCount: Int,
    val updatedNotiFolder: NotiFolderInfo?,
)
