package com.dalveren.dalnezo.auth.password;

/**
 * Result of a password (PIN) operation: the converted success value, or the SDK error code with
 * the server's raw code, its message and the request's message or id.
 */
public interface PasswordCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, int remoteErrorCode, String message, String requestId);
}
