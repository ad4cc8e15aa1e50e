package com.dalveren.dalnezo.auth.biometric.model.bean;

public class IsOpenedResult {
    public boolean isOpened;
}
