/*
 * Request body that asks for a candidate PIN to be rated, holding just that PIN.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class CheckPinStrengthRequest {
    public String pin;

    @Override
    public String toString() {
        return "CheckPinStrengthRequest{" +
                "pin='" + pin + '\'' +
                '}';
    }
}
