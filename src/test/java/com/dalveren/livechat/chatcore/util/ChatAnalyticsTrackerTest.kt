package com.dalveren.livechat.chatcore.util

import com.dalveren.app.errorhandler.ChatbotEventStore
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatEventInterface
import com.dalveren.livechat.chatcommon.proto.EventProto
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatAnalyticsTrackerTest {
    private val sent = ArrayList<EventProto>()
    private val latch = CountDownLatch(1)

    @Before
    fun setUp() {
        val sink = object : ChatEventInterface {
            override fun send(event: EventProto) {
                sent.add(event)
                latch.countDown()
            }
        }
        ServiceRouter.register(ChatEventInterface::class.java) { sink }
        ChatAnalyticsTracker.getInstance().cacheStore = ChatbotEventStore().apply {
            data = """{"bubble_click":{"operation":"click","page_type":"chat","page_section":"bubble","target_type":"icon"}}"""
        }
    }

    @After
    fun tearDown() {
        ServiceRouter.clear()
    }

    @Test
    fun configuredEventIsSentWithItsTrackingFields() {
        val data = JsonObject().apply { addProperty("live_chat_session_id", "s1") }

        ChatAnalyticsTracker.getInstance().trackEvent("bubble_click", data)

        assertTrue(latch.await(5, TimeUnit.SECONDS))
        val info = sent[0].info
        assertEquals("click", info.operation)
        assertEquals("chat", info.pageType)
        assertEquals("bubble", info.pageSection)
        assertEquals("icon", info.targetType)
        assertEquals(data, info.data)
        assertEquals(0, info.usageId)
    }

    @Test
    fun unconfiguredEventIsStillSentWithoutTrackingFields() {
        ChatAnalyticsTracker.getInstance().trackEvent("not_configured", JsonObject())

        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertNull(sent[0].info.operation)
        assertNull(sent[0].info.pageType)
    }
}
