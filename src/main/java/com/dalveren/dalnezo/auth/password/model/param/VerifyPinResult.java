/*
 * Result of a PIN verification: a secure token plus whether the biometric toggle is on.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class VerifyPinResult {

    public String secureToken;
    public boolean biometricToggleOn;

    @Override
    public String toString() {
        return "VerifyPinResult{" +
                "secureToken='" + secureToken + '\'' +
                ", biometricToggleOn=" + biometricToggleOn +
                '}';
    }
}
