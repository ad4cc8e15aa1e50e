package com.ixbevo.network.gateway.internal;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.api.Response2;

import java.io.IOException;
import java.util.List;

/**
 * The request at one position of the executor pipeline: proceed hands the request to the executor
 * at index, with an arg positioned after it. The last executor must answer without proceeding.
 */
public final class RealRequestArg implements RequestExecutor.RequestArg {
    public final List<RequestExecutor> executors;
    public final int index;
    public final Request2 request;

    public RealRequestArg(List<RequestExecutor> executors, int index, Request2 request) {
        this.executors = executors;
        this.index = index;
        this.request = request;
    }

    @NonNull
    @Override
    public Request2 request() {
        return request;
    }

    @NonNull
    @Override
    public Response2 proceed(@NonNull Request2 request) throws IOException {
        if (index >= executors.size()) {
            throw new IllegalStateException("no executor left to answer " + request.path);
        }
        RealRequestArg next = new RealRequestArg(executors, index + 1, request);
        Response2 response = executors.get(index).execute(next);
        if (response == null) {
            throw new NullPointerException("executor " + executors.get(index) + " returned null");
        }
        return response;
    }
}
