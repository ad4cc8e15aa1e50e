package com.dalveren.app.network.request.chat;

import com.ixbevo.tcp.utils.IdGenerator;

/**
 * Request ids for chat TCP requests, drawn apart from the other requests' ids: each call gives a
 * new id.
 */
public final class ChatRequestIds {
    private ChatRequestIds() {
    }

    public static String getRequestId() {
        return IdGenerator.generateId();
    }
}
