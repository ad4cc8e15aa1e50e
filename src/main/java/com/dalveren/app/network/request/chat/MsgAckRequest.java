package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.MsgAck;

public final class MsgAckRequest extends BaseRequest {
    public Long chatId;
    public Long msgId;

    /** A notification ack sends the notification id as the message id. */
    public Long getNotificationId() {
        return this.msgId;
    }

    public void setNotificationId(Long notificationId) {
        this.msgId = notificationId;
    }

    /** The session id is sent as the chat id. */
    public Long getSessionId() {
        return this.chatId;
    }

    public void setSessionId(Long sessionId) {
        this.chatId = sessionId;
    }

    @Override
    public final TcpMessage buildPacket() {
        MsgAck.Builder builder = new MsgAck.Builder();
        // Draws its id from ChatRequestIds, not RequestIds. Chat and message ids come from the
        // public fields.
        builder.requestid(ChatRequestIds.getRequestId()).chatid(this.chatId).msgid(this.msgId);
        return new TcpMessage(61, builder.build().toByteArray());
    }
}
