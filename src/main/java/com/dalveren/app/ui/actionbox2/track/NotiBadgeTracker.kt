package com.dalveren.app.ui.actionbox2.track

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * What the notification pages' tracking events carry: where the user came from, and the unread
 * count of each folder as the badges last showed it (folder 51 is "shopeepay_updates", folder 1
 * "promotions", any other "unknown").
 */
object NotiBadgeTracker {
    /** The source of the latest visit; "" when not known. */
    @JvmField
    var lastSource: String = ""

    private val unreadCounts = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun folderName(folderId: Int): String = when (folderId) {
        51 -> "shopeepay_updates"
        1 -> "promotions"
        else -> "unknown"
    }

    /** Keeps the folders' unread counts that the badges were just given. */
    @JvmStatic
    fun recordFolderCounts(info: FolderNotiBadgeInfo) {
        for ((folderId, count) in info.unreadCountMap) {
            unreadCounts[folderName(folderId)] = count
        }
    }

    /** The unread count of the folder; 0 when none was recorded. */
    @JvmStatic
    fun getUnreadCount(folderName: String): Int = unreadCounts[folderName] ?: 0

    /** Every recorded count by folder name, e.g. {"shopeepay_updates":3,"promotions":0}. */
    @JvmStatic
    fun toJsonCounts(): JsonObject {
        val counts = JsonObject()
        for ((name, count) in unreadCounts) {
            counts.addProperty(name, count)
        }
        return counts
    }
}
