package com.renvemex.network.app.support;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of TCP requests whose answer has arrived, shared by every response processor.
 */
public final class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    private final Set<String> received = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    /** Records that the request with this id has been answered; a null id is ignored. */
    public void markReceived(String requestId) {
        if (requestId != null) {
            received.add(requestId);
        }
    }

    /** A request that waited on a file upload is answered once the file is uploaded. */
    public void onUploaded(String requestId) {
        markReceived(requestId);
    }
}
