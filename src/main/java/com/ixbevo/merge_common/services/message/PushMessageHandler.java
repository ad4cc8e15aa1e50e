/*
 * Handler that receives each PushMessage through onPushMessage.
 */
package com.ixbevo.merge_common.services.message;

public interface PushMessageHandler {
    void onPushMessage(PushMessage pushMessage);
}
