/*
 * Supplies a token through a callback that receives either the token or an error, and also allows
 * the token to be cleared.
 */
package com.ixbevo.dynamic.wrapper;

import org.jetbrains.annotations.NotNull;

public interface TokenProvider {

    public interface TokenCallback {
        void onError();

        void onSuccess(@NotNull String token);
    }

    void clearToken();

    void requestToken(TokenCallback tokenCallback);
}
