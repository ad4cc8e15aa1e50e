/*
 * Looks up buyer notification folders, taken from HomeTabConfig.buyerTabs, by route name or by
 * action type.
 */
package com.dalveren.app.ui.actionbox2.notifolder

import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder
import com.dalveren.app.util.client.HomeTabConfig

object BuyerNotifolderUtils {
    @JvmField
    val buyerNotifications: List<BuyerNotifFolder> =
        HomeTabConfig.buyerTabs
    @JvmField
    val notifications = buyerNotifications
    /**
     * Computed once when the object is first used.
     */
    val size = notifications.size
    @JvmStatic
    fun findByKey(key: String?): NotifFolder? {
        // A null or empty key returns null without a scan; on duplicates the first match wins.
        return if (key.isNullOrEmpty()) null else notifications.find { it.getRouteName() == key }
    }
    @JvmStatic
    fun containsType(type: Int): Boolean {
        return notifications.any { it.getActionType() == type }
    }
    @JvmStatic
    fun findByType(type: Int): NotifFolder? {
        // Returns the first folder with that action type, or null.
        return notifications.find { it.getActionType() == type }
    }
}
