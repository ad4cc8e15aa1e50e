package com.dalveren.app.ui.auth2.flow.spp;

/**
 * The SPP log-in that an activation interrupted: once the user is activated, SppActivationCallback
 * logs in again with this log-in id and token.
 */
public final class SppActivationListener {
    public final String loginId;
    public final String loginToken;

    public SppActivationListener(String loginId, String loginToken) {
        this.loginId = loginId;
        this.loginToken = loginToken;
    }
}
