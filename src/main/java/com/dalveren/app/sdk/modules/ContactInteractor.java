package com.dalveren.app.sdk.modules;

import com.dalveren.sdk.modules.app.contact.ContactCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contact sync requests of the SDK modules and their callbacks, by request id. A request may be
 * split into sub-requests (UPDATE_CONTACTS_START); it succeeds when its last sub-request completes,
 * and fails on the first error. ContactEventRegistrar feeds it the network bus events.
 */
public final class ContactInteractor {
    /** Callbacks of the requests not yet ended, by request id. */
    public final Map<String, ContactCallback> pendingRequests = new ConcurrentHashMap<>();
    /** The sub-requests whose end must also refresh the friends relations. */
    public final Set<String> forceUpdateIds = ConcurrentHashMap.newKeySet();
    public final Map<String, List<String>> subRequestsByRequest = new ConcurrentHashMap<>();
    public final Map<String, String> requestBySubRequest = new ConcurrentHashMap<>();

    /** The callback of a pending request; null for an unknown id, a sub-request id or null. */
    public ContactCallback getCallback(String requestId) {
        return requestId == null ? null : pendingRequests.get(requestId);
    }

    /**
     * A request or sub-request ended. A sub-request ends its request when it is the last one left;
     * a request with no sub-requests outstanding is dropped from the pending ones.
     */
    public void onRequestCompleted(String requestId) {
        if (requestId == null) {
            return;
        }
        forceUpdateIds.remove(requestId);
        String parent = requestBySubRequest.remove(requestId);
        if (parent == null) {
            if (!requestBySubRequest.containsValue(requestId)) {
                subRequestsByRequest.remove(requestId);
                pendingRequests.remove(requestId);
            }
            return;
        }
        if (!requestBySubRequest.containsValue(parent)) {
            subRequestsByRequest.remove(parent);
            ContactCallback callback = pendingRequests.remove(parent);
            if (callback != null) {
                callback.onSyncContactSuccess();
            }
        }
    }

    /** A request or one of its sub-requests failed: the request's callback hears the error once. */
    public void onRequestFailed(String requestId, int error) {
        if (requestId == null) {
            return;
        }
        String parent = requestBySubRequest.get(requestId);
        String request = parent != null ? parent : requestId;
        List<String> subRequests = subRequestsByRequest.remove(request);
        if (subRequests != null) {
            for (String subRequestId : subRequests) {
                requestBySubRequest.remove(subRequestId);
                forceUpdateIds.remove(subRequestId);
            }
        }
        ContactCallback callback = pendingRequests.remove(request);
        if (callback != null) {
            callback.onSyncContactError(error);
        }
    }

    /** An outcome for an id with no callback of its own: a sub-request's end, or nothing to tell. */
    public void handleUnmatched(String requestId) {
        onRequestCompleted(requestId);
    }
}
