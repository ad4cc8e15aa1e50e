package com.dalveren.dalnezo.auth.biometric.core.system;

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
}
