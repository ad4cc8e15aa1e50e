package com.dalveren.app.sdk.chat

import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.sdk.chat.interv.ChatInterceptor
import com.squareup.wire.Message
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import registry.FlowRegistry

class ChatSdkWrapperProcessorTest {
    private val calls = mutableListOf<String>()

    private val delegate = object : BaseProcessor() {
        var payload: ByteArray? = null
        override fun getCommand() = 99
        override fun processPayload(data: ByteArray?, length: Int) {
            payload = data
            calls.add("payload")
        }
        override fun processText(text: String?) {
            calls.add("text:$text")
        }
    }

    private val interceptor = object : ChatInterceptor {
        override fun getMessage(): Message? = null
        override fun onSyncError() { calls.add("error") }
        override fun onSyncStart() { calls.add("start") }
        override fun onSyncSuccess() {}
        override fun reset() {}
        override fun getLastErrorCode(): Int? = null
        override fun getLastUpdatedTime(): Long? = null
        override fun getRetryCount() = 0
        override fun getType() = 0
        override fun getSyncedIds(): MutableSet<Int> = mutableSetOf()
    }

    @After
    fun tearDown() {
        FlowRegistry.chatInterceptor = null
    }

    @Test
    fun delegatesThenTellsRegisteredInterceptor() {
        FlowRegistry.chatInterceptor = interceptor
        val processor = ChatSdkWrapperProcessor(7, delegate)
        assertEquals(7, processor.command)
        processor.processPayload(null, 0)
        assertArrayEquals(ByteArray(0), delegate.payload)
        processor.processText("hi")
        assertEquals(listOf("payload", "start", "text:hi", "error"), calls)
    }

    @Test
    fun worksWithoutInterceptorAndParsesNothingForPlainDelegate() {
        val processor = ChatSdkWrapperProcessor(7, delegate)
        processor.processText("x")
        assertEquals(listOf("text:x"), calls)
        assertEquals("", processor.parseResponse(ByteArray(1)).first)
    }
}
