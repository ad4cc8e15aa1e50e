package com.dalveren.dalnezo.auth.biometric.model.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Kind of biometric the device offers: none, fingerprint, or the system biometric prompt. */
@Retention(RetentionPolicy.SOURCE)
public @interface BiometricType {
    int NONE = 0;
    int FINGERPRINT = 1;
    int BIOMETRIC = 2;
}
