/*
 * Network processor whose command id is fixed at construction. Arrival of a binary payload signals
 * a sync start, and a text response signals a sync error; each is forwarded to the chat
 * interceptor from FlowRegistry when one is registered.
 */
package com.dalveren.app.sdk.chat;

import registry.FlowRegistry;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.sdk.chat.interv.ChatInterceptor;

public final class ChatSyncProcessor extends BaseProcessor {
    public final int type;

    public ChatSyncProcessor(int type) {
        this.type = type;
    }

    @Override
    public final int getCommand() {
        return this.type;
    }

    @Override
    public final void processPayload(byte[] payload, int length) {
        ChatInterceptor chatInterceptor = FlowRegistry.getChatInterceptor();
        if (chatInterceptor != null) {
            chatInterceptor.onSyncStart();
        }
    }

    @Override
    public final void processText(String text) {
        ChatInterceptor chatInterceptor = FlowRegistry.getChatInterceptor();
        if (chatInterceptor != null) {
            chatInterceptor.onSyncError();
        }
    }
}
