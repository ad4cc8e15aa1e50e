package com.dalveren.livechat.chatcommon.http;

/**
 * Receives the result of an HTTP request made for a chat page.
 */
public interface ChatHttpCallback {
    void onResult(String response);
}
