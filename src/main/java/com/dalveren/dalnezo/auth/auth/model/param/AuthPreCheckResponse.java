/*
 * Holds the auth method ids from a pre-check reply; AuthPreCheckCallback filters this same list in
 * place.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import java.util.List;

public class AuthPreCheckResponse {
    public List<Integer> auth_methods;

    @Override
    public String toString() {
        return "AuthPreCheckResponse{" +
                "auth_methods=" + auth_methods +
                '}';
    }
}
