/*
 * Holds the scenario, method, key and timestamp of an auth request; toString labels it
 * VerifyPinRequest and includes auth_key in its output.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

public class AuthRequest {
    public String scenario;
    public int auth_method;
    public String auth_key;
    public long timestamp;

    @Override
    public String toString() {
        return "VerifyPinRequest{" +
                "scenario='" + scenario + '\'' +
                ", auth_method=" + auth_method +
                ", auth_key='" + auth_key + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
