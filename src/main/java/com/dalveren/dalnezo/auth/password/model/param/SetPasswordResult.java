package com.dalveren.dalnezo.auth.password.model.param;

/** Result of setting the payment PIN: the secure token the server gave for the new PIN. */
public class SetPasswordResult {
    public String secureToken;
}
