package com.dalveren.addon.coinanimation.bridge.react;

import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a deferred job chosen by kind. Kind 1 watches a page module list request: it waits for the
 * request's latch, and when no result came in time it marks the request done and reports a
 * timeout to the callback, so the caller always hears back once.
 */
public final class DispatchRunnable implements Runnable {
    /** How long a page module list request may take before it is reported as timed out. */
    public static final long PAGE_MODULE_TIMEOUT_SECONDS = 10;
    /** The error code a timed-out request reports. */
    public static final int ERROR_TIMEOUT = -1;

    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DispatchRunnable(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 1) {
            CountDownLatch latch = (CountDownLatch) first;
            AtomicBoolean isDone = (AtomicBoolean) second;
            GatewayCallback<String> callback = (GatewayCallback<String>) third;
            boolean answered;
            try {
                answered = latch.await(PAGE_MODULE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                answered = false;
            }
            // Whichever of the request and this watch sets the flag first is the only one heard.
            if (!answered && isDone.compareAndSet(false, true)) {
                if (callback != null) {
                    callback.onError(ERROR_TIMEOUT, "page module list request timed out", "");
                }
                latch.countDown();
            }
        }
    }
}
