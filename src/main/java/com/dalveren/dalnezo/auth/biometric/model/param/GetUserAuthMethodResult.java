package com.dalveren.dalnezo.auth.biometric.model.param;

import java.util.List;

/** The ways the user can authenticate: 1 = PIN, 2 = biometric. */
public class GetUserAuthMethodResult {
    public List<Integer> auth_methods;
}
