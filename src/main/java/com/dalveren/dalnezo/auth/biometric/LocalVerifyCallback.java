/*
 * Finishes biometric verification after the local prompt. On success it signs a timestamp with the
 * unlocked Signature and sends it to the server auth endpoint; on local failure it logs by error
 * code and forwards the error. The network answer first passes MainThreadAuthCallback, which
 * reposts it on the main thread. It then passes VerifyBioCallback, which turns it into a
 * VerifyBioResult or a remapped error, and finally the anonymous BiometricCallback below, which
 * hands it to the task's outer callback.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.auth.model.param.AuthRequest;
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.biometric.core.BiometricApi;
import com.dalveren.dalnezo.auth.biometric.core.BiometricClient;
import com.dalveren.dalnezo.auth.biometric.core.MainThreadAuthCallback;
import com.dalveren.dalnezo.auth.biometric.core.VerifyBioCallback;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;

import java.security.Signature;
import java.security.SignatureException;

public final class LocalVerifyCallback implements AuthResultCallback {
    public final BiometricVerifyTask task;

    public LocalVerifyCallback(BiometricVerifyTask biometricVerifyTask) {
        this.task = biometricVerifyTask;
    }

    @Override
    public void onSuccess(Signature signature) {
        FlowRegistry.log(4, "biometric_verify", "生物识别 - 校验：本地校验成功");
        // The same millisecond value is both signed and sent as the request's timestamp field, so
        // the two always match.
        long currentTimeMillis = System.currentTimeMillis();
        String signatureSigned = null;
        // Signing needs API 23 and a non-null signature. If either is missing, or sign throws
        // SignatureException, signatureSigned stays null and the check below reports 90000.
        if (Build.VERSION.SDK_INT >= 23 && signature != null && currentTimeMillis != -1) {
            try {
                signature.update(("timestamp=" + currentTimeMillis).getBytes());
                // Flag 2 is Base64.NO_WRAP, giving a single-line key with no line breaks.
                signatureSigned = Base64.encodeToString(signature.sign(), 2);
            } catch (SignatureException e) {
                FlowRegistry.log(5, "biometric_signature", e.toString());
            }
        }
        if (TextUtils.isEmpty(signatureSigned)) {
            FlowRegistry.log(5, "biometric_verify", "生物识别 - 校验：校验失败，非法参数，signatureSigned 为空");
            BiometricVerifyTask biometricVerifyTask = this.task;
            biometricVerifyTask.callback.onError(90000, 90000, "signature sign error", "signature sign error");
            return;
        }
        BiometricClient biometricClient = this.task.biometricClient.core;
        String scenario = this.task.verifyInfo.scenario;
        // Last step of the network chain: success hands the VerifyBioResult to the outer callback,
        // and failure logs event 200014 and forwards all four values.
        BiometricCallback<VerifyBioResult> verifyCallback = new BiometricCallback<VerifyBioResult>() {
            @Override
            public void onSuccess(VerifyBioResult verifyBioResult) {
                FlowRegistry.log(4, "biometric_verify", "生物识别 - 校验：后台请求校验成功，校验成功");
                LocalVerifyCallback.this.task.callback.onSuccess(verifyBioResult);
            }

            @Override
            public void onError(int code, int originalCode, String message, String detail) {
                AuthAnalytics.logWithCode("verify", 200014, "remote verify bio fail", code, message);
                FlowRegistry.log(5, "biometric_verify", "生物识别 - 校验：后台请求校验失败，校验校验失败");
                LocalVerifyCallback.this.task.callback.onError(code, originalCode, message, detail);
            }
        };
        AuthRequest authRequest = new AuthRequest();
        authRequest.auth_key = signatureSigned;
        authRequest.scenario = scenario;
        // auth_method 2 matches the value GetBiometricInfoCallback looks for in a user's method
        // list.
        authRequest.auth_method = 2;
        authRequest.timestamp = currentTimeMillis;
        BiometricApi api = biometricClient.api;
        VerifyBioCallback verifyBioCallback = new VerifyBioCallback(verifyCallback);
        GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
        builder.path = "/user/v1/pin/auth";
        builder.body = authRequest;
        builder.responseType = AuthResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        NetworkClient.getInstance().send(request, new MainThreadAuthCallback(api, verifyBioCallback));
    }

    @Override
    public void onError(int code, String message) {
        AuthAnalytics.logWithCode("verify", 200013, "local verify bio fail", code, message);
        // Codes 90007, 90008 and 90009 each get their own log line, and any other code is logged
        // with its number and message. Whatever the code, the error is forwarded with code reused
        // as originalCode and message reused as detail.
        if (code == 90007) {
            FlowRegistry.log(5, "biometric_verify", "生物识别 - 校验：本地校验失败");
        } else if (code == 90008) {
            FlowRegistry.log(4, "biometric_verify", "生物识别 - 校验：用户取消校验");
        } else if (code != 90009) {
            FlowRegistry.log(5, "biometric_verify", String.format("生物识别 - 校验：本地校验错误，error code: %d, error msg: %s", Integer.valueOf(code), message));
        } else {
            FlowRegistry.log(4, "biometric_verify", "生物识别 - 校验：用户选择降级处理");
        }
        this.task.callback.onError(code, code, message, message);
    }
}
