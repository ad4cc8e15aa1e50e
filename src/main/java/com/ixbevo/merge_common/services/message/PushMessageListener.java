/*
 * Listener that receives each PushMessage through onMessage.
 */
package com.ixbevo.merge_common.services.message;

public interface PushMessageListener {
    void onMessage(PushMessage pushMessage);
}
