package com.dalveren.dalnezo.auth.auth.model.param;

/** What the caller of guideToOpenBiometric gives: the secure token of an earlier PIN check, if any. */
public class BiometricGuideInfo {
    public String secureToken;
}
