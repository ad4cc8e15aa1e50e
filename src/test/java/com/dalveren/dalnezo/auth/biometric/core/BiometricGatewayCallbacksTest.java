package com.dalveren.dalnezo.auth.biometric.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.dalnezo.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.dalnezo.auth.biometric.model.param.GetUserAuthMethodResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BiometricGatewayCallbacksTest {

    static final class Recorder<T> implements BiometricCallback<T> {
        final List<T> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onError(int code, int originalCode, String message, String detail) {
            errors.add(code + "/" + originalCode + "/" + message);
        }

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }
    }

    @Test
    public void biometricIsOpenWhenTheServerListsMethod2() {
        Recorder<GetBiometricInfoResult> recorder = new Recorder<>();
        GetBiometricInfoCallback callback = new GetBiometricInfoCallback(recorder);

        GetUserAuthMethodResult opened = new GetUserAuthMethodResult();
        opened.auth_methods = Arrays.asList(1, 2);
        GetUserAuthMethodResult pinOnly = new GetUserAuthMethodResult();
        pinOnly.auth_methods = Arrays.asList(1);
        callback.onSuccess(opened);
        callback.onSuccess(pinOnly);
        callback.onSuccess(new GetUserAuthMethodResult());

        assertTrue(recorder.results.get(0).isOpened);
        assertFalse(recorder.results.get(1).isOpened);
        assertFalse(recorder.results.get(2).isOpened);
    }

    @Test
    public void aVerifiedBiometricGivesTheSecureTokenAndAnExpiredKeyIts90002() {
        Recorder<VerifyBioResult> recorder = new Recorder<>();
        VerifyBioCallback callback = new VerifyBioCallback(recorder);
        AuthResponse response = new AuthResponse();
        response.auth_code = "token-1";

        callback.onSuccess(response);
        callback.onError(102014, "key changed", null);
        callback.onError(500, "server", null);

        assertEquals("token-1", recorder.results.get(0).secureToken);
        assertEquals(Arrays.asList("90002/102014/key changed", "90000/500/server"), recorder.errors);
    }
}
