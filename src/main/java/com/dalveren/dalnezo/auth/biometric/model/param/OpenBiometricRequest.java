package com.dalveren.dalnezo.auth.biometric.model.param;

/**
 * Body of POST /user/v1/bio/open: the secure token of the PIN check, the public key of the user's
 * new biometric key and the scenario the open is made for. Field names are the JSON keys.
 */
public class OpenBiometricRequest {
    public String auth_code;
    public String public_key;
    public String scenario;

    @Override
    public String toString() {
        // The secure token is left out of logs.
        return "OpenBiometricRequest{" +
                "public_key='" + public_key + '\'' +
                ", scenario='" + scenario + '\'' +
                '}';
    }
}
