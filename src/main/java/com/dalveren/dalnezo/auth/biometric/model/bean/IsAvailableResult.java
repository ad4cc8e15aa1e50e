package com.dalveren.dalnezo.auth.biometric.model.bean;

/** Whether biometric payment can be opened on this device. */
public class IsAvailableResult {
    public boolean isAvailable;

    public IsAvailableResult(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
