/*
 * Extends PasswordCallback with onFailure, which carries a PasswordErrorCode value plus string
 * code, message and request id.
 */
package com.dalveren.dalnezo.auth.password;

import com.dalveren.dalnezo.auth.password.model.type.PasswordErrorCode;

public interface PasswordErrorCallback<T> extends PasswordCallback<T> {
    void onFailure(@PasswordErrorCode int error, String code, String message, String requestId);
}
