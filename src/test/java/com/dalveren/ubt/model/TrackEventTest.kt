package com.dalveren.ubt.model

import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.userpath.UserPathTracker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackEventTest {

    @Before
    fun resetPath() {
        UserPathTracker.reset()
    }

    private fun track(operation: String, pageType: String, targetType: String? = null): JsonObject {
        val event = UserBehaviorEvent(operation, targetType).apply { this.pageType = pageType }
        return JsonParser.parseString(GsonUtils.toJson(TrackEvent(event), false)).asJsonObject
    }

    @Test
    fun viewsFollowThePathAndAClickBecomesTheNextViewsSource() {
        val home = track("view", "home")
        assertEquals("PATH_ROOT_FIRST", home["lv_id"].asString)

        val product = track("view", "product")
        assertEquals(home["v_id"].asString, product["lv_id"].asString)

        val click = track("click", "product", "buy")
        assertEquals(product["v_id"].asString, click["lv_id"].asString)

        val cart = track("view", "cart")
        assertEquals(product["v_id"].asString, cart["lv_id"].asString)
        assertEquals(click["v_id"].asString, cart["pre_s"].asJsonObject["lc_id"].asString)
        assertFalse(cart["is_back"].asBoolean)
    }

    @Test
    fun viewingAPageAlreadyOnThePathGoesBackToIt() {
        track("view", "home")
        val product = track("view", "product")
        track("view", "cart")

        val again = track("view", "product")

        assertTrue(again["is_back"].asBoolean)
        assertEquals(1, UserPathTracker.lastIndex)
        val next = track("view", "checkout")
        assertEquals(again["v_id"].asString, next["lv_id"].asString)
        assertTrue(product["v_id"].asString != again["v_id"].asString)
    }
}
