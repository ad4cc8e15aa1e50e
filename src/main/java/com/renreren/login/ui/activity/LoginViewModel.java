package com.renreren.login.ui.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.login.consentflow.ConsentFlowChecker;
import com.renreren.login.consentflow.bean.ConsentGroup;
import com.renreren.login.consentflow.bean.TermsResponse;
import com.renreren.login.core.OtpRequester;
import com.renreren.login.model.LoginResult;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.GatewayRequest;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Holds the login screen's state and starts the terms and OTP requests. Results are handed to
 * RenrerenThreadPool runnables rather than applied inside the network callbacks.
 */
public final class LoginViewModel extends AndroidViewModel {
    public final HashSet<Integer> selectedTermIds = new HashSet<>();
    // Numbers whose OTP request failed, each recorded once.
    public final ArrayList<String> failedOtpTargets = new ArrayList<>();
    // The dialing code the phone number is sent with, e.g. 66.
    public MutableLiveData<Integer> countryCode = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>();
    public MutableLiveData<List<ConsentGroup>> terms = new MutableLiveData<>();
    // True once an OTP was sent: the screen moves on to the OTP page.
    public MutableLiveData<Boolean> sendOtpResult = new MutableLiveData<>();
    public MutableLiveData<LoginResult> errorLiveData = new MutableLiveData<>();
    public final OtpRequester repository = new OtpRequester();
    public String phoneNumber;
    public String displayPhoneNumber;
    public String encryptedPhoneNumber;
    public boolean needPreLogin;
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
        if (this.terms.getValue() != null) {
            SdkUtil.logWarn("LoginViewModel", "terms 已经加载过了 无需再请求加载");
            return;
        }
        ConsentFlowChecker consentFlowChecker = ConsentFlowChecker.InstanceHolder.INSTANCE;
        TermsCallback gatewayCallback = new TermsCallback(this);
        // Throws before any request is sent if the checker has no state.
        Objects.requireNonNull(consentFlowChecker.state);
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.method = "POST";
        builder.path = "/user/v1/terms/latest/get";
        builder.responseType = TermsResponse.class;
        GatewayRequest request = builder.build();
        NetworkClient.getInstance().send(request, gatewayCallback);
    }

    /**
     * The final parameter is captured by both callbacks, so the error runnable gets the same
     * number that was requested.
     */
    public final void sendOtp(final String str) {
        SdkUtil.logInfo("LoginViewModel", "send OTP formattedPhone: " + str);
        this.loadingLiveData.setValue(Boolean.TRUE);
        this.repository.requestOtp(str, new LoginViewModelCallback(this, str));
    }

    /**
     * Receives the terms: a list goes to [terms] on the pool's thread; a response without one only
     * logs.
     */
    public static final class TermsCallback implements GatewayCallback<TermsResponse> {
        public final LoginViewModel outer;

        public TermsCallback(LoginViewModel outer) {
            this.outer = outer;
        }

        @Override
        public final void onSuccess(TermsResponse termsResponse2) {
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
    }

    /**
     * Builds "00" + countryCode value + str. For example, 66 and "812345678" give "0066812345678".
     * An unset value is joined as the text "null".
     */
    public final void sendOtpWithPrefix(String str) {
        SdkUtil.logInfo("LoginViewModel", "trySendOTPToPhoneNumber");
        sendOtp("00" + this.countryCode.getValue() + str);
    }

    /**
     * Same as sendOtpWithPrefix but without "00". For example, 66 and "812345678" give
     * "66812345678".
     */
    public final void sendOtpLocal(String str) {
        SdkUtil.logInfo("LoginViewModel", "trySendOTPToPhoneNumber");
        sendOtp(this.countryCode.getValue() + str);
    }
}
