/*
 * Storage contract for TokenInfo: save, update, look up by token string, and read the current
 * access token as a TokenResult.
 */
package com.ixbevo.network.gateway.token;

import org.jetbrains.annotations.NotNull;

public interface TokenStore {
    void saveToken(@NotNull TokenInfo tokenInfo);

    @NotNull
    TokenResult fetchToken(@NotNull String token);

    void updateToken(@NotNull TokenInfo tokenInfo);

    @NotNull
    TokenResult getAccessToken();
}
