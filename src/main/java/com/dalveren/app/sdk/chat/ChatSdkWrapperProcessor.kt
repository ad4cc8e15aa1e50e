package com.dalveren.app.sdk.chat

import android.util.Pair
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.processors.BaseProcessor
import com.squareup.wire.Message
import java.io.IOException
import registry.FlowRegistry

/**
 * Wraps a processor and notifies the chat interceptor after each payload or text it handles.
 */
class ChatSdkWrapperProcessor(private val channelId: Int, private val delegate: BaseProcessor) :
    BaseProcessor(), ResponseParser<Message> {

    /**
     * Parsing is delegated only when the delegate is a ResponseParser; otherwise the result is an
     * empty key with a blank Message, never an exception.
     */
    @Throws(IOException::class)
    override fun parseResponse(bs: ByteArray): Pair<String, Message> =
        delegate.let {
            return if (it is ResponseParser<*>) {
                (it as ResponseParser<Message>).parseResponse(bs)
            } else {
                Pair("", object : Message() {})
            }
        }

    /**
     * A null payload is passed on as an empty array, and the interceptor is told only after the
     * delegate has returned.
     */
    @Throws(IOException::class)
    override fun processPayload(bs: ByteArray?, i: Int) {
        delegate.processPayload(bs ?: ByteArray(0), i)
        FlowRegistry.chatInterceptor?.onSyncStart()
    }

    override fun processText(text: String?) {
        delegate.processText(text)
        FlowRegistry.chatInterceptor?.onSyncError()
    }

    /**
     * Reports the channelId given at construction, not the delegate's own type.
     */
    override fun getCommand(): Int {
        return channelId
    }
}
