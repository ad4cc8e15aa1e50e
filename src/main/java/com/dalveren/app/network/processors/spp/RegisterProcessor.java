/*
 * Handles the ShopeePay register response and turns it into network-bus events. onResponse marks
 * the request received and copies the response's request id, error code, messages and account user
 * id into a ResponseCommon. A non-zero code posts REGISTER_ERROR with a ProcessorResponse; code 0
 * saves login info, clears AccountManager2, sends a verification-code login built from the
 * original register request's phone, code token and seed when that request is still held, and
 * posts REGISTER_SUCCESS. RegisterErrorToaster picks the text passed to v0.o for a
 * ProcessorResponse.
 */
package com.dalveren.app.network.processors.spp;

import login.session.HomepageLaunchInfo;

import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.g;
import androidx.core.view.v0;

import com.beeasy.renreren.R;
import com.dalveren.app.manager.AccountManager2;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.network.request.spp.ShopeepayRegisterRequest;
import com.dalveren.app.network.request.spp.ShopeepayVcodeLoginRequest;
import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayRegister;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class RegisterProcessor extends BaseSppProcessor {

    /**
     * One shared instance; showError keeps no state between calls.
     */
    @NotNull
    public static final RegisterErrorToaster errorToaster = new RegisterErrorToaster();

    public static final class RegisterErrorToaster {
        public final void showError(@NotNull ProcessorResponse processorResponse) {
            String message;
            // A non-empty requestId text is shown as it is; only an empty one falls back to
            // mapping the code.
            if (!TextUtils.isEmpty(processorResponse.requestId)) {
                message = processorResponse.requestId;
            } else {
                int code = processorResponse.code;
                // Codes map to resource strings: -100 to sp_network_error, 1 to
                // sp_error_user_name_format, 5 to sp_reg_phone_exist, 11 to
                // sp_duplicate_user_name, and anything else, e.g. 7, to sp_system_error.
                if (code != -100) {
                    if (code == 1) {
                        message = g.S(R.string.sp_error_user_name_format);
                    } else if (code == 5) {
                        message = g.S(R.string.sp_reg_phone_exist);
                    } else if (code != 11) {
                        message = g.S(R.string.sp_system_error);
                    } else {
                        message = g.S(R.string.sp_duplicate_user_name);
                    }
                } else {
                    message = g.S(R.string.sp_network_error);
                }
            }
            v0.o(message);
        }
    }

    @Override
    @NotNull
    public final Pair<String, ResponseShopeepayRegister> parseResponse(byte[] bytes) throws IOException {
        ResponseShopeepayRegister responseShopeepayRegister = NetworkSerializers.wire.parseFrom(bytes, 0, bytes != null ? bytes.length : 0, ResponseShopeepayRegister.class);
        return new Pair<>(responseShopeepayRegister.requestid, responseShopeepayRegister);
    }

    @Override
    public final void onFailure(@NotNull String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // Only errcode is set, to -100, so REGISTER_ERROR listeners get the same ProcessorResponse
        // shape as for a server error.
        builder.errcode = -100;
        ResponseCommon common = builder.build();
        AppEventBus.post("REGISTER_ERROR", new EventReceiver(new ProcessorResponse(common.errcode.intValue(), common.err_message, common)), AppEventBus.BusType.NETWORK_BUS);
    }

    @Override
    public final void onResponse(String requestId, Message message) {
        ResponseShopeepayRegister responseShopeepayRegister = (ResponseShopeepayRegister) message;
        if (responseShopeepayRegister != null) {
            String requestIdValue = responseShopeepayRegister.requestid;
            if (requestIdValue == null) {
                requestIdValue = "";
            }
            markRequestReceived(requestIdValue);
            ResponseCommon.Builder requestid = new ResponseCommon.Builder().requestid(responseShopeepayRegister.requestid != null ? responseShopeepayRegister.requestid : "");
            // Null fields get defaults: request id and messages become empty strings and errcode
            // 0, so a response without errcode takes the success path.
            ResponseCommon.Builder errcode = requestid.errcode(responseShopeepayRegister.errcode != null ? responseShopeepayRegister.errcode.intValue() : 0);
            String errMessage = responseShopeepayRegister.err_message;
            if (errMessage == null) {
                errMessage = "";
            }
            ResponseCommon.Builder err_message = errcode.err_message(errMessage);
            String debugMsg = responseShopeepayRegister.debug_msg;
            if (debugMsg == null) {
                debugMsg = "";
            }
            // The user id of the answer's account (0 without one), as the log-in answers hand it on:
            // REGISTER_SUCCESS's handlers read it.
            err_message.userid(responseShopeepayRegister.acc != null && responseShopeepayRegister.acc.userid != null ? responseShopeepayRegister.acc.userid : 0L);
            ResponseCommon common = err_message.debug_msg(debugMsg).build();
            boolean success = common.errcode != null && common.errcode.intValue() == 0;
            if (!success) {
                AppEventBus.post("REGISTER_ERROR", new EventReceiver(new ProcessorResponse(common.errcode.intValue(), common.err_message, common)), AppEventBus.BusType.NETWORK_BUS);
            }
            if (success) {
                // Login info is saved and AccountManager2 cleared before the follow-up login is
                // sent.
                HomepageLaunchInfo.saveLoginInfo(common, 1, null);
                AccountManager2.clear();
                g.s();
                // Looked up by the response's request id; if the manager holds no request for it,
                // or one of another type, no follow-up login is sent but REGISTER_SUCCESS is still
                // posted.
                BaseRequest request = RequestManager.getInstance().getRequest(common.requestid);
                // After registering, log in with the same phone and verification code
                if (request instanceof ShopeepayRegisterRequest) {
                    new ShopeepayVcodeLoginRequest(((ShopeepayRegisterRequest) request).phone, ((ShopeepayRegisterRequest) request).vcodeToken, ((ShopeepayRegisterRequest) request).otpSeed).send();
                }
                // Posted right after the follow-up login is sent, not after it completes.
                AppEventBus.post("REGISTER_SUCCESS", new EventReceiver(common), AppEventBus.BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_REGISTER.getValue();
    }
}
