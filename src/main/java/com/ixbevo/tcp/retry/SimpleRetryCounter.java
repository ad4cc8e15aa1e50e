/*
 * Holds a thread-safe retry tally. Each increment adds one atomically, getCount returns the
 * current value, and init returns it to zero.
 */
package com.ixbevo.tcp.retry;

import com.ixbevo.tcp.interfaces.RetryCounter;

import java.util.concurrent.atomic.AtomicInteger;

public final class SimpleRetryCounter implements RetryCounter {

    public AtomicInteger count = new AtomicInteger();

    @Override
    public void increment() {
        count.incrementAndGet();
    }

    @Override
    public int getCount() {
        return count.get();
    }

    @Override
    public void init() {
        count.set(0);
    }
}
