/*
 * Runs on the main thread after FingerprintAuthCallback posts it, and turns a fingerprint
 * framework error code into this module's error code and reports it. For a cancel (code 5),
 * FingerprintAuth.state is checked first, so the cases that state marks get their own codes; any
 * other code goes through the switch. Every path ends by dismissing the dialog.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;

public final class AuthErrorRunnable implements Runnable {
    public final FingerprintAuthCallback callback;
    public final FingerprintDialog dialog;
    public final int errorCode;
    public final CharSequence message;
    public final AuthResultCallback resultCallback;

    public AuthErrorRunnable(FingerprintAuthCallback callback, FingerprintDialog dialog, int errorCode, CharSequence message, AuthResultCallback resultCallback) {
        this.callback = callback;
        this.dialog = dialog;
        this.errorCode = errorCode;
        this.message = message;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        // This starting value is kept only by code 10, the framework's user-cancel code, which has
        // no body of its own in the switch.
        int error = 90008;

        FingerprintAuthCallback callback = this.callback;
        FingerprintDialog dialog = this.dialog;
        int errorCode = this.errorCode;
        CharSequence message = this.message;
        AuthResultCallback resultCallback = this.resultCallback;

        FingerprintAuth auth = callback.auth;
        // Example: code 5 with state 1 reports 90008, and with state 2 reports 90009; any other
        // state falls through to the switch and reports 90011.
        if (errorCode == 5) {
            int code = auth.state;
            if (code == 1) {
                if (resultCallback != null) {
                    resultCallback.onError(90008, "user canceled");
                }
                dialog.dismiss();
                return;
            } else if (code == 2) {
                if (resultCallback != null) {
                    resultCallback.onError(90009, "user click negative button");
                }
                dialog.dismiss();
                return;
            }
        }
        // Code 7 is the framework's temporary lockout. Its message is shown in red before the
        // dialog closes, but only while the fragment is added, so its views and resources can be
        // reached.
        if (errorCode == 7) {
            String errString = message.toString();
            if (dialog.isAdded()) {
                dialog.stateView.setText(errString);
                dialog.stateView.setTextColor(dialog.getResources().getColor(R.color.biometricprompt_color_FF5555));
            }
        }
        switch (errorCode) {
            case 1:
                error = 90004;
                break;
            case 5:
                error = 90011;
                break;
            case 7:
                error = 90010;
                break;
            case 9:
                error = 90012;
                break;
            case 10:
                break;
            case 11:
                error = 90005;
                break;
            // Any unlisted code, such as 3 for a timeout, reports 90000.
            default:
                error = 90000;
                break;
        }
        // The framework's message text is passed on unchanged, together with the mapped code.
        if (resultCallback != null) {
            resultCallback.onError(error, message.toString());
        }
        dialog.dismiss();
    }
}
