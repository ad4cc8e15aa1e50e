/*
 * Handles the ShopeePay verification-code login response: parseResponse decodes the bytes and keys
 * the message by its request id, and onResponse marks that id received and forwards the fields,
 * with nulls replaced, as a ResponseCommon to the login flow's handleLoginResult with 2, false and
 * 0, the same arguments the token login passes. Unlike the token login there is no retry and no
 * store access. A null message is dropped without notifying the login flow, and request failures
 * use the base onFailure.
 */
package com.dalveren.app.network.processors.spp;

import android.util.Pair;

import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayVcodeLogin;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class VcodeLoginProcessor extends BaseSppProcessor {
    @Override
    @NotNull
    public final Pair<String, ResponseShopeepayVcodeLogin> parseResponse(
            byte[] bytes) throws IOException {
        ResponseShopeepayVcodeLogin responseShopeepayVcodeLogin =
                NetworkSerializers.wire.parseFrom(bytes, 0,
                        bytes != null ? bytes.length : 0, ResponseShopeepayVcodeLogin.class);
        // The pair's first element is the response's own request id, which may be null.
        return new Pair<>(responseShopeepayVcodeLogin.requestid, responseShopeepayVcodeLogin);
    }

    @Override
    public final void onResponse(String requestId, Message message) {
        ResponseShopeepayVcodeLogin responseShopeepayVcodeLogin =
                (ResponseShopeepayVcodeLogin) message;
        if (responseShopeepayVcodeLogin != null) {
            // The request id goes to the tracker as is, without replacing null.
            markRequestReceived(responseShopeepayVcodeLogin.requestid);
            // Successes and errors are forwarded alike; null strings become empty, a missing
            // errcode or number 0, a missing account an empty Account, and the long timestamp is
            // narrowed to int.
            getLoginHandler().handleLoginResult(new ResponseCommon.Builder()
                    .requestid(responseShopeepayVcodeLogin.requestid != null ?
                            responseShopeepayVcodeLogin.requestid : "")
                    .errcode(responseShopeepayVcodeLogin.errcode != null ?
                            responseShopeepayVcodeLogin.errcode.intValue() : 0)
                    .err_message(responseShopeepayVcodeLogin.err_message != null ?
                            responseShopeepayVcodeLogin.err_message : "")
                    .debug_msg(responseShopeepayVcodeLogin.debug_msg != null ?
                            responseShopeepayVcodeLogin.debug_msg : "")
                    .userid(
                            responseShopeepayVcodeLogin.acc != null && responseShopeepayVcodeLogin.acc.userid != null ? responseShopeepayVcodeLogin.acc.userid.longValue() : 0)
                    .country(
                            (responseShopeepayVcodeLogin.acc == null ||
                                    responseShopeepayVcodeLogin.acc.country == null) ?
                                    "" : responseShopeepayVcodeLogin.acc.country)
                    .timestamp(responseShopeepayVcodeLogin.timestamp != null ?
                            (int) responseShopeepayVcodeLogin.timestamp.longValue() : 0)
                    .token(responseShopeepayVcodeLogin.token != null ?
                            responseShopeepayVcodeLogin.token : "")
                    .acc(responseShopeepayVcodeLogin.acc != null ? responseShopeepayVcodeLogin.acc :
                            new Account.Builder().build())
                    .ivs_flow_no(
                            responseShopeepayVcodeLogin.ivs_flow_no != null ? responseShopeepayVcodeLogin.ivs_flow_no : "")
                    .ivs_token(responseShopeepayVcodeLogin.ivs_token != null ?
                            responseShopeepayVcodeLogin.ivs_token : "")
                    .build(), 2, false, 0);
        }
    }

    @Override
    public final int getCommandId() {
        // Ties this processor to the verification-code login command.
        return CommandExt.CMD_SHOPEEPAY_VCODE_LOGIN.getValue();
    }
}
