package com.dalveren.dalnezo.auth.biometric.model.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Codes of the biometric checks: 0 usable, or why not. */
@Retention(RetentionPolicy.SOURCE)
public @interface BiometricErrorCode {
    int SUCCESS = 0;
    int UNKNOWN = 90000;
    int INVALID_PARAM = 90001;
    int NOT_OPEN = 90002;
    int NO_HARDWARE = 90003;
    int HARDWARE_UNAVAILABLE = 90004;
    int NONE_ENROLLED = 90005;
    int INFO_CHANGED = 90006;
}
