/*
 * Holds the scenario for an auth pre-check request, with a toString that prints it.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

public class AuthPreCheckRequest {
    public String scenario;

    @Override
    public String toString() {
        return "AuthPreCheckRequest{" +
                "scenario='" + scenario + '\'' +
                '}';
    }
}
