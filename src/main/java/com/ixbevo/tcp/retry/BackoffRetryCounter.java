/*
 * Counts retries in an AtomicInteger, so concurrent increments are not lost. The count starts at 0
 * and init resets it to 0.
 */
package com.ixbevo.tcp.retry;

import com.ixbevo.tcp.interfaces.RetryCounter;

import java.util.concurrent.atomic.AtomicInteger;

public final class BackoffRetryCounter implements RetryCounter {

    /**
     * The field is public, so code outside this class can also change the count directly.
     */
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
