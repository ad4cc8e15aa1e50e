/*
 * Handles the extended command for an arrived business chat event. The parser does not read the
 * payload bytes: it takes the message from the chat interceptor held in the flow registry.
 * Handling passes any non-null message to a background dispatch task.
 */
package com.dalveren.app.network.processors.bizchat;

import android.util.Pair;

import registry.FlowRegistry;

import com.ixtefen.reactpush.v1.load.DispatchRunnable;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.app.sdk.chat.interv.ChatInterceptor;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ServerID;
import com.squareup.wire.Message;

import org.androidannotations.api.BackgroundExecutor;
import org.jetbrains.annotations.NotNull;

public final class BizChatArrivedProcessor implements ExtendedProcessor<Message> {

    @NotNull
    @Override
    public final Pair<String, Message> parseResponse(byte[] bytes) {
        ChatInterceptor chatInterceptor = FlowRegistry.getChatInterceptor();
        // With no interceptor registered, the message stays null and handle later drops it.
        Message bizChatEventArrived = null;
        if (chatInterceptor != null) {
            bizChatEventArrived = chatInterceptor.getMessage();
        }
        // The request id is always this fixed class name, not one read from the payload.
        return new Pair<>("BizChatArrivedProcessor", bizChatEventArrived);
    }

    @Override
    public final int getServiceId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_BIZ_CHAT_RECV.getValue();
    }

    @Override
    public final void handle(final String requestId, Message message) {
        if (message == null) {
            return;
        }
        // Tasks queued under the same serial name run one after another on the background
        // executor.
        BackgroundExecutor.execute(new DispatchRunnable(message, 4), "BizChatArrivedProcessor", "low_priority_processor");
    }
}
