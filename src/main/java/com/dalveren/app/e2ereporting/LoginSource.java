/*
 * Login source kinds, each carrying a fixed numeric string code from "0" to "4" that getValue
 * returns.
 */
package com.dalveren.app.e2ereporting;

import org.jetbrains.annotations.NotNull;

public enum LoginSource {

    UNKNOWN("0"),
    LOGIN_WITH_SHOPEE("1"),
    LOGIN_WITH_SIGNUP("2"),
    LOGIN_WITH_LOGIN_SMS("3"),
    ACTIVATION_STATUS_CHECKING("4");

    @NotNull
    private final String value;

    LoginSource(String v) {
        value = v;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

}
