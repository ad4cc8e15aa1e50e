package com.dalveren.dalnezo.auth.biometric.core.system;

import android.content.Context;
import android.os.Build;

import com.dalveren.dalnezo.auth.biometric.core.system.disabled.UnsupportedBiometricAuth;
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintAuth;
import com.ixbevo.basesdk.BaseSdk;

/**
 * The one biometric prompt of the process: the authenticator that shows it (fingerprint from API
 * 23 when the SDK has a context, otherwise the unsupported one) and the callback of the flow
 * that asked for it.
 */
public final class BiometricSession {
    private static final BiometricSession INSTANCE = new BiometricSession();

    public BiometricAuth authenticator;
    public AuthResultCallback callback;
    private boolean stale = true;

    private BiometricSession() {
    }

    public static BiometricSession getInstance() {
        return INSTANCE;
    }

    /** Picks the authenticator when none is picked yet or the session was reset since. */
    public synchronized void prepare() {
        if (authenticator != null && !stale) {
            return;
        }
        Context context = BaseSdk.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            authenticator = new FingerprintAuth(context.getApplicationContext());
        } else {
            authenticator = new UnsupportedBiometricAuth();
        }
        stale = false;
    }

    /**
     * Marks the authenticator to be picked again at the next prepare; the current one and the
     * callback stay, so a prompt being started keeps working.
     */
    public synchronized void reset() {
        stale = true;
    }
}
