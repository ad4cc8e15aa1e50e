package com.dalveren.dalnezo.auth.auth.model.param;

/**
 * Result of a payment auth call (PIN, password, biometric): the data on success, or the error
 * code, the business (sub) code, a message and a debug message.
 */
public interface ICallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, int errorCodeBiz, String message, String debugMessage);
}
