package com.dalveren.dalnezo.auth.biometric.model.bean;

public class GetBiometricInfoResult {
    public boolean isOpened;
}
