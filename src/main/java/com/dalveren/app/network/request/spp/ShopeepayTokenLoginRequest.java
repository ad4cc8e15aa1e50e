/*
 * Logs in with a saved token through CMD_SHOPEEPAY_TOKEN_LOGIN. The token, phone, username and
 * email come either from a UserLoginData or from the preference stores. send starts the auto-login
 * flow with this request id, then ShopeepayBaseRequest.send registers the request and sends it.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.app.data.store.PrefStores;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.app.util.encryptedpreference.prettysharedpreferences.PrettySharedPreference;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestShopeepayTokenLogin;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * ShopeePay Token 登录
 */
public final class ShopeepayTokenLoginRequest extends ShopeepayBaseRequest {

    /**
     * These three default to "", so a null user leaves them empty rather than null.
     */
    @NotNull
    public String phone = "";
    @NotNull
    public String username = "";
    @NotNull
    public String email = "";
    @NotNull
    public final String token;

    /**
     * A null phone or email from the user becomes "". The username is copied from getUsername as
     * it is.
     */
    public ShopeepayTokenLoginRequest(@NotNull String token, UserLoginData user) {
        this.token = token;
        if (user != null) {
            this.username = user.getUsername();

            String phone = user.getPhoneNumber();
            if (phone == null) {
                phone = "";
            }
            this.phone = phone;

            String email = user.getEmail();
            if (email == null) {
                email = "";
            }
            this.email = email;
        }
    }

    /**
     * Each stored value is read with "" as the fallback and cast to String.
     */
    public ShopeepayTokenLoginRequest(@NotNull PrefStores prefStores) {
        this.phone = (String) prefStores.phonePreference().get("");
        this.username = (String) new PrettySharedPreference<>(prefStores, prefStores.preferences, "username").get("");
        this.email = (String) prefStores.emailPreference().get("");
        this.token = (String) prefStores.token().get("");

    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_TOKEN_LOGIN.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // The phone is normalized at build time, so an empty stored phone is passed to normalize
        // as "".
        RequestShopeepayTokenLogin.Builder builder = new RequestShopeepayTokenLogin.Builder()
                .requestid(requestId.asString())
                .timestamp(System.currentTimeMillis() / 1000L)
                .country("TH")
                .token(token)
                .phone(PhoneNumberValidator.INSTANCE.normalize(phone))
                .username(username)
                .email(email)
                .client_identifier(ShopeepayClientInfo.buildClientIdentifier())
                .client_version(ShopeepayClientInfo.buildClientVersion())
                ;
        return builder.build();
    }

    @Override
    public final void send() {
        // Tracking starts before super.send, so the flow already exists under this request id when
        // the request is registered and sent.
        FlowTracker.getInstance().startAutoLoginFlow(requestId.asString());
        super.send();
    }
}
