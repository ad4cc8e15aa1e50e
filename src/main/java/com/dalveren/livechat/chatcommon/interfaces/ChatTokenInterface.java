package com.dalveren.livechat.chatcommon.interfaces;

/**
 * Service the host registers with the service router to hand the chat module the current chat
 * access token; null when the host holds none.
 */
public interface ChatTokenInterface {
    String getToken();
}
