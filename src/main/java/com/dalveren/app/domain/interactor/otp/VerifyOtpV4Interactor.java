/*
 * Verifies a one-time code. start stores the code, channel and formatted phone, marks otpSent
 * true, clears captchaToken and executes; run then posts one verify request with those values. A
 * successful response fires verifyOtpSuccess with a PhoneSignUpEvent built from the response's
 * vcode token. Every other outcome, including a thrown Exception, fires verifyOtpFailed with a
 * ProcessorResponse.
 */
package com.dalveren.app.domain.interactor.otp;

import com.ixtefen.andriod.appkit.eventbus.BusEvents;
import com.ixtefen.andriod.appkit.eventbus.NetworkBus;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponseData;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpEvent;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PhoneNumberValidator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class VerifyOtpV4Interactor extends BaseInteractor {
    @NotNull
    public final OtpApi api;
    public String captchaToken;
    public Integer channel;
    public String encryptedPhone;
    public boolean otpSent;
    @NotNull
    public String vcode = "";

    public VerifyOtpV4Interactor(@NotNull NetworkEventBus networkEventBus, @NotNull OtpApi api) {
        super(networkEventBus);
        this.api = api;
    }

    @Override // com.dalveren.app.domain.interactor.BaseInteractor
    @NotNull
    public final String getTag() {
        return "VerifyOtpV4Interactor";
    }

    public static void start(VerifyOtpV4Interactor interactor, String vcode, Integer channel, String phone) {
        interactor.vcode = vcode;
        interactor.otpSent = true;
        interactor.channel = channel;
        interactor.encryptedPhone = PhoneNumberValidator.formatPhoneNumber(phone);
        interactor.captchaToken = null;
        interactor.execute();
    }

    @Override // com.dalveren.app.domain.interactor.BaseInteractor
    public final void run() {
        // An empty code ends the run without a request or any event.
        if (this.vcode.length() == 0) {
            return;
        }
        try {
            // Executes synchronously. otpSent is sent boxed, and start always sets it true.
            Response<VerifyVcodeResponse> response = this.api.verifyVcode(new VerifyVcodeRequest(this.vcode, this.channel, this.encryptedPhone, this.captchaToken, Boolean.valueOf(this.otpSent))).execute();
            VerifyVcodeResponse verifyVcodeResponse = response.body();
            // Each of these counts as failure: response.isSuccessful() false, no body, or isSuccess false.
            // The error code falls back to -1 when the body or its code is missing.
            if (!response.isSuccessful() || verifyVcodeResponse == null || !verifyVcodeResponse.isSuccess()) {
                NetworkBus hub = this.eventBus.getInstance();
                BusEvents.Event event = hub.verifyOtpFailed;
                Integer errorCode;
                event.data = new ProcessorResponse((verifyVcodeResponse == null || (errorCode = verifyVcodeResponse.errorCode) == null) ? -1 : errorCode.intValue(), verifyVcodeResponse != null ? verifyVcodeResponse.errorMsg : null, null);
                event.fire();
                return;
            }
            verifyVcodeResponse.errorCode.intValue();
            VerifyVcodeResponseData data = verifyVcodeResponse.getData();
            // The token is null when the body has no data; the success event is still fired.
            PhoneSignUpEvent result = new PhoneSignUpEvent(data != null ? data.getVcodeToken() : null);
            NetworkBus hub2 = this.eventBus.getInstance();
            BusEvents.Event event2 = hub2.verifyOtpSuccess;
            event2.data = result;
            event2.fire();
        } catch (Exception e) {
            NetworkBus hub3 = this.eventBus.getInstance();
            BusEvents.Event event3 = hub3.verifyOtpFailed;
            event3.data = new ProcessorResponse(-1, e.getMessage(), null);
            event3.fire();
        }
    }
}
