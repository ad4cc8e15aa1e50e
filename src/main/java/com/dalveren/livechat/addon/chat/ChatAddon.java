/*
 * Contract for a chat add-on: connect with an SSO token, disconnect, build a ChatProto from a
 * message string, and take an HTTP callback.
 */
package com.dalveren.livechat.addon.chat;

import com.dalveren.livechat.addon.chat.proto.ChatProto;
import com.dalveren.livechat.chatcommon.http.ChatHttpCallback;

import org.jetbrains.annotations.NotNull;

public interface ChatAddon {
    void connect(@NotNull String ssoToken);

    void disconnect();

    ChatProto buildMessage(@NotNull String message);

    void setHttpHandler(@NotNull ChatHttpCallback httpHandler);
}
