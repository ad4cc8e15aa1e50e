package com.dalveren.livechat.chatcommon.interfaces;

import com.dalveren.livechat.chatcommon.proto.EventProto;

/**
 * Sends the chat module's tracking events to the host app.
 */
public interface ChatEventInterface {
    void send(EventProto event);
}
