package com.renreren.login.ui.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.login.consentflow.ConsentFlowChecker;
import com.renreren.login.consentflow.bean.ConsentGroup;
import com.renreren.login.consentflow.bean.TermsResponse;
import com.renreren.login.core.OtpRequester;
import com.renreren.login.model.SendOtpResult;
import com.renreren.login.model.bean.PreLoginRequest;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.Request2;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Holds the login screen's state and starts the terms and OTP requests. Results are handed to
 * RenrerenThreadPool runnables rather than applied inside the network callbacks.
 */
public final class LoginViewModel extends AndroidViewModel {
    public final HashSet selectedTermIds = new HashSet();
    public u<Integer> lastError = new u<>();
    public u<Boolean> loadingVisible = new u<>();
    public u<Boolean> loginEnabled = new u<>();
    public u<List<ConsentGroup>> terms = new u<>();
    public u<SendOtpResult> sendOtpResult = new u<>();
    public final OtpRequester repository = new OtpRequester();
    public String phoneNumber;
    public String countryCode;
    public String pageSource;
    public boolean isOtpFlow;

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads terms at most once. While terms holds a value, a call returns early with only a
     * warning. After a failure terms stays unset, so a retry sends the request again.
     */
    public final void loadLatestTerms() {
        if (this.terms.d() != null) {
            SdkUtil.logWarn("LoginViewModel", "terms 已经加载过了 无需再请求加载");
            return;
        }
        ConsentFlowChecker consentFlowChecker = ConsentFlowChecker.InstanceHolder.INSTANCE;
        GatewayCallback gatewayCallback = new GatewayCallback() {
            @Override
            public final void onSuccess(Object obj) {
                TermsResponse termsResponse2 = (TermsResponse) obj;
                // A response without termGroups is routed to onError with code -4, which only
                // logs.
                if (termsResponse2.termGroups == null) {
                    onError(-4, "terms list is empty", null);
                } else {
                    RenrerenThreadPool.getInstance().execute(new TaskRunnable2(this, termsResponse2, 0));
                }
            }

            @Override // com.ixbevo.network.gateway.api.GatewayCallback
            public final void onError(int i, String str, String str2) {
                SdkUtil.logError("LoginViewModel", "[getLatestUserTerms], code = " + i + " error = " + str);
            }
        };
        // Throws before any request is sent if the checker has no state.
        Objects.requireNonNull(consentFlowChecker.state);
        Request2.Builder builder = new Request2.Builder();
        builder.method = "POST";
        builder.path = "/user/v1/terms/latest/get";
        Class cls = TermsResponse.class;
        builder.responseType = cls;
        Request2 request = builder.build();
        NetworkClient.getInstance().send(request, gatewayCallback);
    }

    /**
     * The final parameter is captured by both callbacks, so the error runnable gets the same
     * number that was requested.
     */
    public final void sendOtp(final String str) {
        SdkUtil.logInfo("LoginViewModel", "send OTP formattedPhone: " + str);
        this.loginEnabled.j(Boolean.TRUE);
        this.repository.requestOtp(str, new GatewayCallback() {
            @Override
            public final void onSuccess(Object obj) {
                PreLoginRequest preLoginRequest = (PreLoginRequest) obj;
                RenrerenThreadPool.getInstance().execute(new TaskRunnable(this, preLoginRequest, str, 0));
            }

            @Override // com.ixbevo.network.gateway.api.GatewayCallback
            public final void onError(int i, String str2, String str3) {
                RenrerenThreadPool.getInstance().execute(new CallbackRunnable(this, str2, i, str));
            }
        });
    }

    /**
     * Builds "00" + lastError value + str. For example, 66 and "812345678" give "0066812345678".
     * An unset value is joined as the text "null".
     */
    public final void sendOtpWithPrefix(String str) {
        SdkUtil.logInfo("LoginViewModel", "trySendOTPToPhoneNumber");
        sendOtp("00" + this.lastError.d() + str);
    }

    /**
     * Same as sendOtpWithPrefix but without "00". For example, 66 and "812345678" give
     * "66812345678".
     */
    public final void sendOtpLocal(String str) {
        SdkUtil.logInfo("LoginViewModel", "trySendOTPToPhoneNumber");
        sendOtp(this.lastError.d() + str);
    }
}
