/*
 * Handles the IVS login extended command and turns its reply into the common login response used
 * by the login status processor. The handler closes the IVS flow as success or failure based on
 * the error code. It copies the reply's fields into a ResponseCommon, with defaults for missing
 * values. It recovers the IVS flag and method from the original request when the request manager
 * still holds it.
 */
package com.dalveren.app.network.processors.extended.login;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.network.request.login.IvsLoginRequest;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseIVSLogin;
import com.dalveren.protocol.action.ServerID;
import com.ixbevo.cybereye.utils.MetricFactory;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class LoginProcessor implements ExtendedProcessor<ResponseIVSLogin> {

    @NotNull
    @Override
    public final Pair<String, ResponseIVSLogin> parseResponse(byte[] bytes) throws IOException {
        // The request id in the returned pair is read from the parsed response.
        ResponseIVSLogin responseIVSLogin = NetworkSerializers.wire.parseFrom(bytes, 0, bytes != null ? bytes.length : 0, ResponseIVSLogin.class);
        return new Pair<>(responseIVSLogin.requestid, responseIVSLogin);
    }

    @Override
    public final void handle(final String requestId, ResponseIVSLogin message) {
        int errorCode;
        ResponseIVSLogin response = message;
        if (response != null) {
            // A missing error code counts as 0, which is treated as success.
            Integer errcodeValue = response.errcode;
            if (errcodeValue != null) {
                errorCode = errcodeValue.intValue();
            } else {
                errorCode = 0;
            }
            FlowTracker.finishFlow("IVS", errorCode == 0 ? MetricFactory.Status.SUCCESS : MetricFactory.Status.FAIL, null);
            // The result code is recorded only for failures. For example, errcode 5 finishes the
            // flow as FAIL and records 5.
            if (errorCode != 0) {
                FlowTracker.recordFlowResultCode("IVS", errorCode, null);
            }
            ResponseCommon.Builder builder = new ResponseCommon.Builder();
            String requestIdValue = response.requestid;
            // A null request id becomes an empty string; the message, token and country below are
            // defaulted the same way.
            if (requestIdValue == null) {
                requestIdValue = "";
            }
            ResponseCommon.Builder errcode = builder.requestid(requestIdValue).errcode(errorCode);
            String errorMessage = response.err_message;
            if (errorMessage == null) {
                errorMessage = "";
            }
            ResponseCommon.Builder err_message = errcode.err_message(errorMessage);
            String tokenValue = response.token;
            if (tokenValue == null) {
                tokenValue = "";
            }
            ResponseCommon.Builder token = err_message.token(tokenValue);
            Account account = response.acc;
            Long userIdValue;
            // User id, shop id and country fall back to 0, 0 and empty when the account or its
            // field is missing. For example, a reply without acc gives userid 0, shopid 0, country
            // "" and an empty Account.
            ResponseCommon.Builder userid = token.userid((account == null || (userIdValue = account.userid) == null) ? 0L : userIdValue.longValue());
            Account account2 = response.acc;
            Long shopIdValue;
            ResponseCommon.Builder shopid = userid.shopid((account2 == null || (shopIdValue = account2.shopid) == null) ? 0L : shopIdValue.longValue());
            Account account3 = response.acc;
            String countryValue;
            ResponseCommon.Builder country = shopid.country((account3 == null || (countryValue = account3.country) == null) ? "" : countryValue);
            Account account4 = response.acc;
            if (account4 == null) {
                account4 = new Account.Builder().build();
            }
            Integer timestamp = response.timestamp;
            // A missing timestamp becomes 0.
            ResponseCommon build = country.acc(account4).timestamp(timestamp != null ? timestamp.intValue() : 0).build();
            RequestManager requestManager = RequestManager.getInstance();
            String pendingRequestId = response.requestid;
            if (pendingRequestId == null) {
                pendingRequestId = "";
            }
            // The request is looked up by the reply's own request id rather than by the requestId
            // argument.
            BaseRequest request = requestManager.getRequest(pendingRequestId);
            // The values 2 and 0 are used when the request is gone or is not an IVS login request.
            int ivsFlag = 2;
            int ivsMethod = 0;
            if (request instanceof IvsLoginRequest) {
                IvsLoginRequest ivsLoginRequest = (IvsLoginRequest) request;
                ivsFlag = ivsLoginRequest.ivsFlag;
                ivsMethod = ivsLoginRequest.ivsMethod;
            }
            // Every reply, success or failure, reaches the login status processor with the built
            // response.
            ShopeeApplication.getInstance().appComponent.loginStatusProcessor().handleLoginResult(build, ivsFlag, false, ivsMethod);
        }
    }

    @Override
    public final int getServiceId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_IVS_LOGIN.getValue();
    }
}
