/*
 * Callback pair a listener implements to hear of token refresh and expiry.
 */
package com.ixbevo.network.gateway.token;

public interface TokenObserver {
    void onTokenRefreshed();

    void onTokenExpired();
}
