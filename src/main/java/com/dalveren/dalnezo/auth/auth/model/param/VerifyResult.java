/*
 * Holds the secure token and biometric toggle state from a verification; fromPinResult copies both
 * from a VerifyPinResult.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import com.dalveren.dalnezo.auth.password.model.param.VerifyPinResult;

public class VerifyResult {
    public String secureToken;
    public boolean biometricToggleOn;

    public void fromPinResult(VerifyPinResult verifyPinResult) {
        secureToken = verifyPinResult.secureToken;
        biometricToggleOn = verifyPinResult.biometricToggleOn;
    }
}
