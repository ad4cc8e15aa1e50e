package com.dalveren.dalnezo.auth.biometric.model.bean;

public class VerifyBioResult {
    public String secureToken;
}
