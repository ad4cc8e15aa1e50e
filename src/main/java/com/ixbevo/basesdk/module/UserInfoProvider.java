package com.ixbevo.basesdk.module;

import com.ixbevo.basesdk.model.ConfigResponse;

import org.jetbrains.annotations.NotNull;

/** User information provider. */
public interface UserInfoProvider {
    /** Return current user profile. Should not be null. */
    @NotNull
    ConfigResponse getUserProfile();

    /** Return current access token. */
    @NotNull
    String getAccessToken();

    /** Return the signed-in user's id; empty when no one is signed in. */
    @NotNull
    String getUserId();
}
