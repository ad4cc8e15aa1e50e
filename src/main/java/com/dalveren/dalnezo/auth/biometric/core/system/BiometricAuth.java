package com.dalveren.dalnezo.auth.biometric.core.system;

import android.app.Activity;

import androidx.annotation.NonNull;

/** One way of asking the system for the user's biometric (fingerprint, or none on this device). */
public interface BiometricAuth {
    /** The kind of biometric offered; 0 when none. */
    int getBiometricType();

    /** 0 when a prompt can be shown, otherwise the error code that explains why not. */
    int canAuthenticate();

    /** Shows the prompt over the activity and signs nonce with the user's key when it succeeds. */
    void authenticate(@NonNull Activity activity, AuthPrompt prompt, @NonNull String nonce, @NonNull AuthResultCallback callback);
}
