// Stand-in for the Huawei HMS tasks library (not served): a task that is already complete, with a
// result or an exception. Listeners added later are called at once with that outcome.
package com.huawei.hmf.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Adds a failure listener. */
    public Task<T> a(d listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Adds a success listener. */
    public Task<T> b(e<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
