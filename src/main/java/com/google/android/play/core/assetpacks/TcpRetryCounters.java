package com.google.android.play.core.assetpacks;

import com.ixbevo.tcp.interfaces.RetryCounter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP dispatcher's retry counters by kind (c puts one in, a is the map). b counts one failure
 * with the counter registered for the error code, or with the default counter (kind 1) when no
 * counter is registered for that code.
 */
public final class TcpRetryCounters {
    public final ConcurrentHashMap<Integer, Object> a = new ConcurrentHashMap<>();

    public final void c(int key, Object value) {
        a.put(key, value);
    }

    public final void b(int errorCode) {
        Object counter = a.get(errorCode);
        if (!(counter instanceof RetryCounter)) {
            counter = a.get(1);
        }
        if (counter instanceof RetryCounter) {
            ((RetryCounter) counter).increment();
        }
    }
}
