package com.dalveren.dalnezo.auth.biometric.core.system;

import java.security.Signature;

/** The result of a system biometric prompt: the unlocked signature, or an error code and text. */
public interface AuthResultCallback {
    /** signature is null when the prompt was not bound to a key. */
    void onSuccess(Signature signature);

    void onError(int errorCode, String errMsg);
}
