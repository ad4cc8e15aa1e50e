package com.ixbevo.notification

import androidx.cardview.a_2
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventData
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UnreadMessageManagerTest {

    @Test
    fun unreadEventReachesTheNotificationManagerAndItsPreferences() {
        a_2.h = RuntimeEnvironment.getApplication()
        // joined as ShopeeBuildComponentTask joins them
        val notificationManager = NotificationManager2.instance
        ShopeeSdk.getInstance().subscribe("UNREAD_MESSAGE_EVENT", UnreadMessageManager.instance.unreadListener)
        UnreadMessageManager.instance.listeners.add(notificationManager)
        val seen = Collections.synchronizedList(ArrayList<Int>())
        val latch = CountDownLatch(1)
        UnreadMessageManager.instance.listeners.add(object : IntCallbackOwner {
            override fun handleCode(code: Int) {
                seen.add(code)
                latch.countDown()
            }
        })

        // an event without the count is ignored
        ShopeeSdk.getInstance().post("UNREAD_MESSAGE_EVENT", SdkEventData(JsonObject().apply { addProperty("other", 1) }))
        ShopeeSdk.getInstance().post("UNREAD_MESSAGE_EVENT", SdkEventData(JsonObject().apply { addProperty("unread", 4) }))

        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(4), seen.toList())
        assertEquals(4, notificationManager.unreadCount)
        assertEquals(4, notificationManager.getPreferences().getInt(NotificationManager2.KEY_UNREAD_COUNT, 0))
    }
}
