package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test double for a JavaScript promise: records "resolve:<value>" or "reject:<code or message>". */
public final class RecordingPromise implements Promise {
    private final BlockingQueue<String> outcomes;

    public RecordingPromise(BlockingQueue<String> outcomes) {
        this.outcomes = outcomes;
    }

    public static BlockingQueue<String> queue() {
        return new ArrayBlockingQueue<>(16);
    }

    /** The next outcome, waiting up to two seconds for background work. */
    public static String next(BlockingQueue<String> outcomes) throws InterruptedException {
        return outcomes.poll(2, TimeUnit.SECONDS);
    }

    private void record(String what) {
        outcomes.add("reject:" + what);
    }

    @Override public void resolve(Object value) { outcomes.add("resolve:" + value); }
    @Override public void reject(String code, String message) { record(code); }
    @Override public void reject(String code, Throwable throwable) { record(code); }
    @Override public void reject(String code, String message, Throwable throwable) { record(code); }
    @Override public void reject(Throwable throwable) { record(throwable.getMessage()); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { record(throwable.getMessage()); }
    @Override public void reject(String code, WritableMap userInfo) { record(code); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { record(code); }
    @Override public void reject(String code, String message, WritableMap userInfo) { record(code); }
    @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { record(code); }
    @Override public void reject(String message) { record(message); }
}
