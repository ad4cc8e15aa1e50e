/*
 * Stands in for a device without biometrics. It reports type 0 and answers every availability
 * check with 90003. Each authenticate call fails at once through the passed callback, and the
 * activity, prompt and nonce are ignored.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.disabled;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricAuth;

/**
 * 不支持生物识别时使用：识别类型返回0（不支持），始终返回错误码90003（终端不支持）
 */
public final class UnsupportedBiometricAuth implements BiometricAuth {
    @Override
    public int getBiometricType() {
        return 0;
    }

    @Override
    public int canAuthenticate() {
        return 90003;
    }

    @Override
    public void authenticate(@NonNull Activity activity, AuthPrompt prompt, @NonNull String nonce, @NonNull AuthResultCallback callback) {
        // No dialog or scan is started, so the error reaches the caller before authenticate
        // returns.
        callback.onError(90003, "ERROR " + "BIOMETRIC" + " UNSUPPORTED");
    }
}
