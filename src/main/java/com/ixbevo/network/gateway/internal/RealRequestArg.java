package com.ixbevo.network.gateway.internal;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.GatewayRequest;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.api.GatewayResponse;

import java.io.IOException;
import java.util.List;

/**
 * The request at one position of the executor pipeline: proceed hands the request to the executor
 * at index, with an arg positioned after it. The last executor must answer without proceeding.
 */
public final class RealRequestArg implements RequestExecutor.RequestArg {
    public final List<RequestExecutor> executors;
    public final int index;
    public final GatewayRequest request;

    public RealRequestArg(List<RequestExecutor> executors, int index, GatewayRequest request) {
        this.executors = executors;
        this.index = index;
        this.request = request;
    }

    @NonNull
    @Override
    public GatewayRequest request() {
        return request;
    }

    @NonNull
    @Override
    public GatewayResponse proceed(@NonNull GatewayRequest request) throws IOException {
        if (index >= executors.size()) {
            throw new IllegalStateException("no executor left to answer " + request.path);
        }
        RealRequestArg next = new RealRequestArg(executors, index + 1, request);
        GatewayResponse response = executors.get(index).execute(next);
        if (response == null) {
            throw new NullPointerException("executor " + executors.get(index) + " returned null");
        }
        return response;
    }
}
