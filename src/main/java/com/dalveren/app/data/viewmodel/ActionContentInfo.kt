package com.dalveren.app.data.viewmodel

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.dalveren.app.network.http.data.noti.model.RichContentV2

/**
 * One notification ("action") of the action box as the lists show it. Notifications grouped
 * under one group id show as a parent row whose children are the group's other notifications.
 */
class ActionContentInfo(
    var id: Long = 0L,
) : Parent<ActionContentInfo> {
    var groupId: Long = 0L
    var unreadId: Long = 0L
    var taskId: Long = 0L
    var traceId: String? = null
    var title: String? = null
    var content: String? = null
    /** Seconds since the epoch. */
    var createTime: Int = 0
    var actionType: Int = 0
    var actionCategory: Int = 0
    var isUnread: Boolean = false
    var images: List<String>? = null
    var richImages: List<String>? = null
    var richContents: List<RichContentV2> = ArrayList()
    var arBigBanner: String? = null
    /** The in-app route the notification opens when its row is clicked; null opens nothing. */
    var redirect: String? = null
    /** Whether the item asks the user to rate it, and the rating panel's state (0, 1 or 2). */
    var showRating: Boolean = false
    var showRatingStatus: Int = 0
    /** How many notifications the group holds; more than one shows the group icon. */
    var groupedCount: Int = 1
    /** The row's position in the list, sent with impressions. */
    var position: Int = 0
    var children: MutableList<ActionContentInfo> = ArrayList()
    var expanded: Boolean = false

    /** The rating panel shows while a rating is asked for or has already been answered. */
    fun ratingIsNotDefaultOrShown(): Boolean = showRating || showRatingStatus != 0

    override fun getChildList(): List<ActionContentInfo> = children

    override fun isInitiallyExpanded(): Boolean = expanded
}
