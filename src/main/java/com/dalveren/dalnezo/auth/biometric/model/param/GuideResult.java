package com.dalveren.dalnezo.auth.biometric.model.param;

/** Result of the guide to open biometric payment: whether the user opened it. */
public class GuideResult {
    public boolean isOpened;
}
