package com.dalveren.dalnezo.auth.auth;

/**
 * A verify flow waiting on the auth pre-check; once the server names the usable methods, the
 * flow is started with the chosen one (1 PIN, 2 biometric).
 */
public interface AuthFlow {
    void startVerify(int authMethod);
}
