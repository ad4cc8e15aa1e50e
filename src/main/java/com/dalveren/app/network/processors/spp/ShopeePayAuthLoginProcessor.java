/*
 * Handles the ShopeePay auth-login response by turning it into a ResponseCommon for the login
 * flow's handleLoginResult, passed with 10, false and 0. parseResponse keys the decoded message by
 * its own request id. onResponse starts a builder with the dispatcher's request id and error -1;
 * for a non-null message it marks the request received and sets timestamp, codes, messages, token,
 * account fields and ivs values along that builder chain, with nulls replaced by empty strings or
 * 0. Request failures use the base onFailure.
 */
package com.dalveren.app.network.processors.spp;

import android.util.Pair;

import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayAuthLogin;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class ShopeePayAuthLoginProcessor extends BaseSppProcessor {
    @Override
    @NotNull
    public final Pair<String, ResponseShopeepayAuthLogin> parseResponse(byte[] bytes) throws IOException {
        ResponseShopeepayAuthLogin responseShopeepayAuthLogin = NetworkSerializers.wire.parseFrom(bytes, 0, bytes != null ? bytes.length : 0, ResponseShopeepayAuthLogin.class);
        return new Pair<>(responseShopeepayAuthLogin.requestid, responseShopeepayAuthLogin);
    }

    @Override
    public final void onResponse(String requestId, Message message) {
        // Shared empty default for absent strings; it is reassigned to the ivs token last, so
        // every default it supplies must be taken before that.
        String defaultValue = "";
        ResponseShopeepayAuthLogin responseShopeepayAuthLogin = (ResponseShopeepayAuthLogin) message;
        // Seeded with the dispatcher's request id and error -1; a null message reaches the login
        // flow with just these.
        ResponseCommon.Builder errcode = new ResponseCommon.Builder().requestid(requestId).errcode(-1);
        if (responseShopeepayAuthLogin != null) {
            String requestIdValue = responseShopeepayAuthLogin.requestid;
            if (requestIdValue == null) {
                requestIdValue = defaultValue;
            }
            markRequestReceived(requestIdValue);
            long shopId = 0;
            // An absent timestamp or errcode is set as 0; the long timestamp is narrowed to int.
            ResponseCommon.Builder errcode2 = errcode.timestamp(responseShopeepayAuthLogin.timestamp != null ? (int) responseShopeepayAuthLogin.timestamp.longValue() : 0).errcode(responseShopeepayAuthLogin.errcode != null ? responseShopeepayAuthLogin.errcode.intValue() : 0);
            String debugMsg = responseShopeepayAuthLogin.debug_msg;
            if (debugMsg == null) {
                debugMsg = defaultValue;
            }
            ResponseCommon.Builder err_message = errcode2.debug_msg(debugMsg).err_message(responseShopeepayAuthLogin.err_message != null ? responseShopeepayAuthLogin.err_message : defaultValue);
            String token = responseShopeepayAuthLogin.token;
            if (token == null) {
                token = defaultValue;
            }
            // A missing account is replaced by an empty Account so acc is never null; user id and
            // shop id then default to 0 and country to empty.
            ResponseCommon.Builder acc = err_message.token(token).acc(responseShopeepayAuthLogin.acc != null ? responseShopeepayAuthLogin.acc : new Account.Builder().build());
            Account account = responseShopeepayAuthLogin.acc;
            ResponseCommon.Builder userid = acc.userid(account != null ? account.userid != null ? account.userid.longValue() : 0 : 0);
            Account account2 = responseShopeepayAuthLogin.acc;
            if (account2 != null) {
                Long shopIdValue = account2.shopid;
                if (shopIdValue != null) {
                    shopId = shopIdValue.longValue();
                }
            }
            ResponseCommon.Builder shopid = userid.shopid(shopId);
            Account account3 = responseShopeepayAuthLogin.acc;
            ResponseCommon.Builder country = shopid.country((account3 == null || account3.country == null) ? defaultValue : account3.country);
            String ivsFlowNo = responseShopeepayAuthLogin.ivs_flow_no;
            if (ivsFlowNo == null) {
                ivsFlowNo = defaultValue;
            }
            ResponseCommon.Builder ivs_flow_no = country.ivs_flow_no(ivsFlowNo);
            String ivsToken = responseShopeepayAuthLogin.ivs_token;
            if (ivsToken != null) {
                defaultValue = ivsToken;
            }
            // This build's result is discarded; the login flow receives a fresh build of the
            // chain's starting builder below.
            ivs_flow_no.ivs_token(defaultValue).build();
        }
        // Called whether or not the message was null.
        getLoginHandler().handleLoginResult(errcode.build(), 10, false, 0);
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_AUTH_LOGIN.getValue();
    }
}
