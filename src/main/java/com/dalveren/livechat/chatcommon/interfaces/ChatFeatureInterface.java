package com.dalveren.livechat.chatcommon.interfaces;

/**
 * The signed-in user as the chat module sees it.
 */
public interface ChatFeatureInterface {
    String getUserId();

    void setUserId(String userId);
}
