/*
 * Keeps a retry count in an AtomicInteger that starts at zero. increment adds one atomically,
 * getCount reads it, and init sets it back to zero.
 */
package com.ixbevo.tcp.retry;

import com.ixbevo.tcp.interfaces.RetryCounter;

import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultRetryCounter implements RetryCounter {

    public AtomicInteger count = new AtomicInteger();

    @Override
    public void increment() {
        this.count.incrementAndGet();
    }

    @Override
    public int getCount() {
        return this.count.get();
    }

    @Override
    public void init() {
        this.count.set(0);
    }
}
