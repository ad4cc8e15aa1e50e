/*
 * Guards one page-list request shared with a DispatchRunnable that receives the same flag and
 * latch. Success and error both race on one compareAndSet, so success followed by error, or the
 * reverse, reaches the wrapped callback only once.
 */
package com.dalveren.app.dynamic.core;

import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

// Forwards only the first result to the caller and releases the waiting latch.
public final class PageListCallback implements GatewayCallback {

    public final AtomicBoolean done;
    public final GatewayCallback<String> callback;
    public final CountDownLatch latch;

    public PageListCallback(AtomicBoolean isDone, GatewayCallback<String> callback, CountDownLatch latch) {
        this.done = isDone;
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public final void onSuccess(Object response) {
        String result = (String) response;
        // A losing compareAndSet returns without counting down, so this callback releases the
        // latch at most once.
        if (!done.compareAndSet(false, true)) return;
        GatewayCallback<String> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(result);
        }
        // The count-down still happens when the wrapped callback is null, so a waiter is released
        // either way.
        latch.countDown();
    }

    @Override
    public final void onError(int errCode, String errMsg, String sessionId) {
        if (!done.compareAndSet(false, true)) return;
        GatewayCallback<String> callback = this.callback;
        if (callback != null) {
            callback.onError(errCode, errMsg, sessionId);
        }
        latch.countDown();
    }
}
