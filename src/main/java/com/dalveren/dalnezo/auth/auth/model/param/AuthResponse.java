/*
 * Holds the auth_code from an auth reply; toString labels it VerifyPinResponse.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

public class AuthResponse {
    public String auth_code;

    @Override
    public String toString() {
        return "VerifyPinResponse{" +
                "auth_code='" + auth_code + '\'' +
                '}';
    }
}
