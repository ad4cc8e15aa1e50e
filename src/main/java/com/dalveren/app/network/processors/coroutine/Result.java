package com.dalveren.app.network.processors.coroutine;

/**
 * Outcome delivered through a pending request's channel. Success wraps the parsed message, while
 * Failure keeps no value, so value is null for it.
 */
public abstract class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }

    public static final class Success<T> extends Result<T> {
        public Success(T value) {
            super(value);
        }
    }

    public static final class Failure<T> extends Result<T> {
        public Failure(Throwable error) {
            super(null);
        }
    }
}
