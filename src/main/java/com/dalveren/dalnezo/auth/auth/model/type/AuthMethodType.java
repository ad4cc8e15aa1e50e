package com.dalveren.dalnezo.auth.auth.model.type;

/** Marks an int that names a way to authenticate: 1 = PIN, 2 = biometric. */
public @interface AuthMethodType {
}
