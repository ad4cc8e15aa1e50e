package com.dalveren.livechat.chatcommon.interfaces;

import okhttp3.OkHttpClient;

/**
 * What the chat module takes from the host app: the shared HTTP client.
 */
public interface ChatDependencyInterface {
    OkHttpClient getHttpClient();
}
