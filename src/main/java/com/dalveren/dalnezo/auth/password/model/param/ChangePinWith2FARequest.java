/*
 * Request body for changing a PIN within a two-factor flow: it carries the same fields as the
 * plain change request, plus a Flow2FABean and a request id.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.dalveren.dalnezo.auth.password.model.bean.Flow2FABean;

public class ChangePinWith2FARequest {

    /**
     * The nested bean goes into toString through its own toString; string concatenation prints
     * "null" when it is unset.
     */
    public Flow2FABean flow_2fa;
    public String new_pin;
    public String shopee_df;
    public String auth_code;
    public String request_id;

    @Override
    public String toString() {
        return "ChangePinWith2FARequest{" +
                "flow_2fa=" + flow_2fa +
                ", new_pin='" + new_pin + '\'' +
                ", shopee_df='" + shopee_df + '\'' +
                ", auth_code='" + auth_code + '\'' +
                ", request_id='" + request_id + '\'' +
                '}';
    }
}
