/*
 * Result listener: a typed success value, or an error with two codes and two texts.
 */
package com.dalveren.dalnezo.auth.biometric;

public interface BiometricCallback<T> {
    void onError(int code, int originalCode, String message, String detail);

    void onSuccess(T result);
}
