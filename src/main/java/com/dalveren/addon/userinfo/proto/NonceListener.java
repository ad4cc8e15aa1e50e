package com.dalveren.addon.userinfo.proto;

import org.jetbrains.annotations.NotNull;

/**
 * Asynchronous delivery of a login nonce, either as a NonceResponse or as a Throwable.
 */
public interface NonceListener {
    void onSuccess(@NotNull NonceResponse response);

    void onError(@NotNull Throwable throwable);
}
