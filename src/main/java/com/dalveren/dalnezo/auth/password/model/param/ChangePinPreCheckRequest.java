/*
 * Request body for the PIN-change pre-check, holding one public string field that toString echoes
 * inside braces.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class ChangePinPreCheckRequest {
    public String shopee_df;

    @Override
    public String toString() {
        return "changePinPreCheckRequest{" +
                "shopee_df='" + shopee_df + '\'' +
                '}';
    }
}
