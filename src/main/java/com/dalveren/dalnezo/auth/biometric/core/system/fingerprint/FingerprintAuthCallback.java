/*
 * Receives the framework's scan events for one authenticate call and reflects them in
 * FingerprintDialog and in the session callback. A failed match only changes the dialog's text. A
 * match reports the signature and closes the dialog. An error is handed to AuthErrorRunnable on
 * the main thread, which maps the code, reports it and closes the dialog. Help messages are
 * ignored.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import logging.FlowRegistry;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;
import com.dalveren.dalnezo.common.util.MainThreadHandler;

import java.security.Signature;

public final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    public final FingerprintAuth auth;
    public final FingerprintDialog dialog;
    public final AuthResultCallback resultCallback;

    @Override
    public void onAuthenticationHelp(int i, CharSequence charSequence) {
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintDialog dialog = this.dialog;
        // The isAdded guard keeps a failed match from touching the views of a dialog that is gone.
        // The scan itself keeps running and can still match.
        if (dialog.isAdded()) {
            dialog.stateView.setText(dialog.prompt.failureText);
            dialog.stateView.setTextColor(dialog.getResources().getColor(R.color.biometricprompt_color_FF5555));
        }
    }

    public FingerprintAuthCallback(FingerprintAuth auth, FingerprintDialog dialog, AuthResultCallback resultCallback) {
        this.auth = auth;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        FingerprintDialog dialog = this.dialog;
        if (dialog.isAdded()) {
            dialog.stateView.setText(dialog.prompt.successText);
            dialog.stateView.setTextColor(dialog.getResources().getColor(R.color.biometricprompt_color_82C785));
        }
        // This is the signature FingerprintAuth wrapped. It stays null when the result carries no
        // CryptoObject, for example when building one failed in FingerprintAuth.
        Signature signature = null;
        FingerprintManagerCompat.CryptoObject cryptoObject = result.getCryptoObject();
        if (cryptoObject != null) {
            signature = cryptoObject.getSignature();
        }
        // When resultCallback is null, reporting is skipped but the dialog is still dismissed.
        if (resultCallback != null) {
            FlowRegistry.log(4, "biometric_system", "系统sdk - 指纹识别 - 识别成功");
            resultCallback.onSuccess(signature);
        }
        dialog.dismiss();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence charSequence) {
        FlowRegistry.log(5, "biometric_system", String.format("系统sdk - 指纹识别 - 识别错误：未知错误，error code: %d, error msg: %s", errorCode, charSequence.toString()));
        // Code mapping and dialog updates are posted through MainThreadHandler, so they run after
        // this callback returns.
        MainThreadHandler.getInstance().post(new AuthErrorRunnable(this, dialog, errorCode, charSequence, resultCallback));
    }
}
