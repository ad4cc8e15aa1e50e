package com.dalveren.app.manager;

import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.jobs.JobCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP requests sent and still awaited, by request id, so a processor can find the request a
 * response answers; and the job callbacks waiting on a response, by name.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final ConcurrentHashMap<String, BaseRequest> requests = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, JobCallback> callbacks = new ConcurrentHashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Registers the request under its request id; a request with the same id replaces it. */
    public void addRequest(BaseRequest request) {
        requests.put(request.requestId.asString(), request);
    }

    /** The request sent with this id, or null. */
    public BaseRequest getRequest(String requestId) {
        return requestId == null ? null : requests.get(requestId);
    }

    /** The callback waiting under this name, or null. */
    public JobCallback getCallback(String name) {
        return callbacks.get(name);
    }
}
