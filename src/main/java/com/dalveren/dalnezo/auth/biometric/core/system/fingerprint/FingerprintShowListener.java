/*
 * Starts the deferred fingerprint scan once the dialog is shown. It reads FingerprintAuth's
 * cryptoObject and cancellationSignal as they are at that moment and routes results through a new
 * FingerprintAuthCallback to the session callback.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import android.content.DialogInterface;

import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;

public final class FingerprintShowListener implements DialogInterface.OnShowListener {
    public final FingerprintAuth auth;
    public final AuthResultCallback callback;
    public final FingerprintDialog dialog;

    public FingerprintShowListener(FingerprintAuth auth, AuthResultCallback callback, FingerprintDialog dialog) {
        this.auth = auth;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Flags 0 and a null handler are passed, as in the scan FingerprintAuth starts directly.
        auth.fingerprintManager.authenticate(auth.cryptoObject, 0, auth.cancellationSignal, new FingerprintAuthCallback(auth, this.dialog, callback), null);
    }
}
