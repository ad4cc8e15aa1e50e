package com.dalveren.dalnezo.auth.password.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.bean.IsPasswordSetBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.param.GetUserAuthMethodResponse;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPInResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PasswordGatewayCallbacksTest {

    /** Records what a PasswordCallback receives. */
    static final class Recorder<T> implements PasswordCallback<T> {
        final List<T> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onError(int errorCode, int remoteErrorCode, String message, String requestId) {
            errors.add(errorCode + "/" + remoteErrorCode + "/" + message + "/" + requestId);
        }
    }

    @Test
    public void thePinCountsAsSetOnlyWhenTheServerListsMethod1() {
        Recorder<IsPasswordSetBean> recorder = new Recorder<>();
        GetUserAuthMethodCallback callback = new GetUserAuthMethodCallback(recorder);

        GetUserAuthMethodResponse both = new GetUserAuthMethodResponse();
        both.auth_methods = Arrays.asList(2, 1);
        callback.onSuccess(both);
        GetUserAuthMethodResponse biometricOnly = new GetUserAuthMethodResponse();
        biometricOnly.auth_methods = Arrays.asList(2);
        callback.onSuccess(biometricOnly);

        assertTrue(recorder.results.get(0).isSet);
        assertFalse(recorder.results.get(1).isSet);
    }

    @Test
    public void gatewayErrorsReachTheCallerMappedWithTheRawCodeKept() {
        Recorder<Object> recorder = new Recorder<>();

        new GetUserAuthMethodCallback(recorder).onError(102003, "pin not set", "req-1");
        new SetPinCallback(recorder).onError(102015, "locked", "req-2");
        new SetPinCallback(recorder).onError(99505, "unlisted", "req-3");
        new VerifyOtpTokenCallback(recorder).onError(99506, "bad otp", "req-4");

        assertEquals(Arrays.asList(
                "1/102003/pin not set/pin not set",
                "3/102015/locked/locked",
                "0/99505/unlisted/unlisted",
                "10/99506/bad otp/bad otp"), recorder.errors);
    }

    @Test
    public void theVerifyAnswerFillsTheForgetPasswordBean() {
        Recorder<ForgetPasswordBean> recorder = new Recorder<>();
        VerifyForForgettingPInResponse response = new VerifyForForgettingPInResponse();
        response.request_id = "req-9";
        response.next_verification_type = 3;
        response.verify_kyc_param = new KycParam();
        response.verify_otp_param = response.new VerifyOtpParam();
        response.verify_otp_param.masked_phone_number = "+62 ***12";

        new ForgetPasswordVerifyCallback(recorder).onSuccess(response);

        ForgetPasswordBean bean = recorder.results.get(0);
        assertEquals("req-9", bean.requestId);
        assertEquals(3, bean.verificationType);
        assertSame(response.verify_kyc_param, bean.kycParam);
        assertEquals("+62 ***12", bean.otpPhoneNum);
    }
}
