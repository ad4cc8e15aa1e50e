/*
 * Holds the boolean result of a PIN strength check; the field stays false unless it is set.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class CheckPinStrengthResponse {
    //true:匹配通过
    //false:不匹配
    public boolean check_result;

    @Override
    public String toString() {
        return "CheckPinStrengthResponse{" +
                "check_result=" + check_result +
                '}';
    }
}
