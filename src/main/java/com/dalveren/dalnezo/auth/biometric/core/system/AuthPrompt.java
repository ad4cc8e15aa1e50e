package com.dalveren.dalnezo.auth.biometric.core.system;

import android.app.Activity;

import com.beeasy.renreren.R;

/**
 * What a biometric prompt shows and why it is asked: mode 2 opens biometric payment, type 1
 * verifies a payment; the texts fill the prompt's title, fallback button and result line.
 */
public class AuthPrompt {
    public int mode;
    public int type;
    public int biometricType;
    public String title;
    public String fallbackText;
    public String successText;
    public String failureText;

    /** Fills the texts that the caller left unset from the activity's resources, before the prompt shows. */
    public void attach(Activity activity) {
        if (title == null) {
            title = activity.getString(R.string.sp_label_authorize_biometric_title);
        }
        if (fallbackText == null) {
            fallbackText = activity.getString(R.string.auth_service_button_use_pin);
        }
        if (successText == null) {
            successText = activity.getString(R.string.auth_service_text_fingerprint_recognised);
        }
        if (failureText == null) {
            failureText = activity.getString(R.string.auth_service_text_fingerprint_not_recognised);
        }
    }
}
