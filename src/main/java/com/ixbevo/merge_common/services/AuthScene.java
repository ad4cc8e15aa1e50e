/*
 * Auth scenes, each carrying a fixed snake_case string from getValue; for example, OTHERS gives
 * "others".
 */
package com.ixbevo.merge_common.services;

import org.jetbrains.annotations.NotNull;

public enum AuthScene {
    LOGIN("shopee_pay_login_otp"),
    SIGNUP("shopee_pay_signup"),
    LOGIN_SIGNUP("shopee_pay_login_signup"),
    OTHERS("others");

    @NotNull
    private final String value;

    AuthScene(String str) {
        this.value = str;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
