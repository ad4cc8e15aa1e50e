/*
 * Builds a ChatReady packet, command 74, with no_need_chat set to true, an id from ChatRequestIds
 * rather than RequestIds, and the current time read when send() builds the packet.
 */
package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ChatReady;

public final class ChatReadyRequest extends BaseRequest {

    @Override
    public final TcpMessage buildPacket() {
        ChatReady.Builder builder = new ChatReady.Builder();
        builder.inapp_timestamp(com.ixtefen.android.appkit.tools.helper.TimeHelper.getCurrentTime()).requestid(ChatRequestIds.getRequestId()).no_need_chat(Boolean.TRUE);
        return new TcpMessage(74, builder.build().toByteArray());
    }
}
