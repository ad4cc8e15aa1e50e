/*
 * Sends JsonObject messages, sets a badge count, and sets or clears a PushMessage listener.
 */
package com.ixbevo.merge_common.services;

import com.google.gson.JsonObject;
import com.ixbevo.merge_common.services.message.PushMessage;

public interface MessageService {
    void clearMessageListener();

    void sendMessage(String str, JsonObject data);

    void setBadgeCount(int count);

    void setMessageListener(PushMessage pushMessage);
}
