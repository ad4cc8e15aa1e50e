package com.dalveren.app.network.processors.coroutine

import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.protocol.action.ClientStatsResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutineProcessorTest {
    private val message = ClientStatsResponse("r1", 0, "client")
    private val fallbackTexts = ArrayList<String>()
    private var fallbackPayloads = 0

    private val fallback = object : BaseProcessor() {
        override fun getCommand(): Int = 7
        override fun processPayload(data: ByteArray?, length: Int) {
            fallbackPayloads++
        }
        override fun processText(text: String) {
            fallbackTexts.add(text)
        }
    }

    private val processor = object : CoroutineProcessor<ClientStatsResponse>(fallback) {
        override fun getCommand(): Int = 7
        override fun parseResponse(bytes: ByteArray?) = android.util.Pair(message.requestid, message)
    }

    @After
    fun tearDown() {
        PendingRequestStore.instance.pendingRequests.clear()
    }

    @Test
    fun aWaitingRequestGetsItsAnswerAndIsForgotten() {
        val waiter = PendingRequest<ClientStatsResponse>()
        PendingRequestStore.instance.pendingRequests["r1"] = waiter

        processor.processPayload(ByteArray(0), 0)

        val result = waiter.channel.tryReceive().getOrNull()
        assertTrue(result is Result.Success)
        assertSame(message, result!!.value)
        assertTrue(PendingRequestStore.instance.pendingRequests.isEmpty())
        assertEquals(0, fallbackPayloads)
    }

    @Test
    fun aTextReplyFailsTheWaiterAndUnwaitedRepliesGoToTheFallback() {
        val waiter = PendingRequest<ClientStatsResponse>()
        PendingRequestStore.instance.pendingRequests["r2"] = waiter

        processor.processText("r2")
        processor.processText("r3")
        processor.processPayload(ByteArray(0), 0)

        val result = waiter.channel.tryReceive().getOrNull()
        assertTrue(result is Result.Failure)
        assertNull(result!!.value)
        assertEquals(listOf("r3"), fallbackTexts)
        assertEquals(1, fallbackPayloads)
    }
}
