package com.dalveren.app.ui.actionbox2.track

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class NotiBadgeTrackerTest {
    @Test
    fun folderCountsAreKeptByFolderName() {
        NotiBadgeTracker.recordFolderCounts(FolderNotiBadgeInfo(mapOf(51 to 3, 1 to 0)))
        NotiBadgeTracker.recordFolderCounts(FolderNotiBadgeInfo(mapOf(51 to 5)))

        assertEquals(5, NotiBadgeTracker.getUnreadCount("shopeepay_updates"))
        assertEquals(0, NotiBadgeTracker.getUnreadCount("promotions"))
        assertEquals(0, NotiBadgeTracker.getUnreadCount("unknown"))
        val json = NotiBadgeTracker.toJsonCounts()
        assertEquals(5, json.get("shopeepay_updates").asInt)
        assertEquals(0, json.get("promotions").asInt)
    }
}
