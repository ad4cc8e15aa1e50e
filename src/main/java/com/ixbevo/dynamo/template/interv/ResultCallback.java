/*
 * Asynchronous outcome: a typed result, or an error code with message and description.
 */
package com.ixbevo.dynamo.template.interv;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message, String desc);
}
