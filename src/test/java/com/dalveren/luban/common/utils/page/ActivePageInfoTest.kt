package com.dalveren.luban.common.utils.page

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivePageInfoTest {

    @Test
    fun currentAndFromPageFollowTheRecordedPages() {
        val home = Robolectric.buildActivity(Activity::class.java).create().get()
        val other = Robolectric.buildActivity(Activity::class.java).create().get()

        ActivePageInfo.bindPage("home", home)
        ActivePageInfo.recordPage("cart", 2, false)
        // A page going to the background does not become the active one.
        ActivePageInfo.recordPage("background", 3, true)

        assertEquals("cart", ActivePageInfo.getPageId())
        assertEquals("home", ActivePageInfo.getPageUrl())
        assertEquals(2, ActivePageInfo.getPageIndex())
        assertEquals("home", ActivePageInfo.getPageTag(home))
        assertEquals("Activity", ActivePageInfo.getPageTag(other))
        assertTrue(ActivePageInfo.isPageVisible(home))
        assertNull(ActivePageInfo.isActivityTracked(other))
    }
}
