/*
 * Receives either a typed result or an error code together with a message.
 */
package com.ixbevo.dynamic.wrapper;

public interface RequestCallback<T> {
    void onError(int code, String message);

    void onSuccess(T result);
}
