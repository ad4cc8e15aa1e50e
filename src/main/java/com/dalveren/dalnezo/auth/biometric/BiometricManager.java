/*
 * Serves as the entry point for biometric payment. It reports device support and biometric type,
 * checks whether biometrics are opened on the device and on the server, and starts opening. Each
 * check maps the code from the session authenticator's canAuthenticate() to the codes that callers
 * see. Opening creates a key under the user id from GatewayTokenManager and passes the public key
 * to OpenBiometricCallback, which runs the system prompt and then the server request through the
 * shared BiometricClient in core. checkOpenedWithRemote runs checkOpened first and asks the server
 * only when the local check reports opened.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.core.BiometricApi;
import com.dalveren.dalnezo.auth.biometric.core.BiometricClient;
import com.dalveren.dalnezo.auth.biometric.core.GetBiometricInfoCallback;
import com.dalveren.dalnezo.auth.biometric.core.MainThreadCallback;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricSession;
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.dalnezo.auth.biometric.model.param.GetUserAuthMethodResult;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.dalveren.dalnezo.auth.biometric.model.type.BiometricErrorCode;
import com.dalveren.dalnezo.auth.biometric.model.type.BiometricType;
import com.dalveren.dalnezo.auth.common.util.KeyStoreUtil;
import com.dalveren.dalnezo.auth.common.util.SignatureFactory;
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;
import com.ixbevo.network.gateway.token.GatewayTokenManager;

import java.security.InvalidKeyException;
import java.security.PrivateKey;

/**
 * Process-wide instance via Holder. Every status query here calls
 * BiometricSession.prepare() before reading session.authenticator.
 */
public final class BiometricManager {

    /**
     * Set by openGuide and replaced on each call. No method in this class invokes it, and it is
     * raw-typed, so an ICallback of any type can be stored.
     */
    public ICallback callback;
    /**
     * Shared client. This class uses its syncBiometricClosedState and api, and the open callbacks
     * reach its openBiometric through manager.core.
     */
    public final BiometricClient core = new BiometricClient();

    /**
     * The JVM initialises a nested class lazily and only once, so INSTANCE is built when Holder is
     * first touched, with one instance per class loader and no explicit locking.
     */
    public static final class Holder {
        public static final BiometricManager INSTANCE = new BiometricManager();
    }

    /**
     * Turns the authenticator's code into the code used to refuse opening. 0 stays 0, 90003 and
     * 90005 pass through, 90004 is folded into 90003, and any other value becomes 90000. For
     * example, a canAuthenticate() of 90004 logs a warning and returns 90003. This method only
     * logs; unlike checkOpened, it never calls syncBiometricClosedState.
     */
    @BiometricErrorCode
    public final int getOpenErrorCode() {
        BiometricSession session = BiometricSession.getInstance();
        session.prepare();

        int errorCode = session.authenticator.canAuthenticate();

        switch (errorCode) {
            case 0:
                return 0;
            case 90003:
                FlowRegistry.log(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：未开通，硬件或系统不支持");
                return 90003;
            case 90004:
                FlowRegistry.log(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：未开通，硬件或系统不可用");
                return 90003;
            case 90005:
                FlowRegistry.log(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：未开通，硬件或系统未开通");
                return 90005;
            default:
                FlowRegistry.log(Log.WARN, "biometric_is_open", "生物识别 - 是否已开通：未开通，未知错误");
                return 90000;
        }
    }

    /**
     * Returns the authenticator's type unchanged. Only 0, 1 and 2 are logged, and any other value
     * is returned with no log line.
     */
    @BiometricType
    public final int getBiometricType() {
        BiometricSession session = BiometricSession.getInstance();
        session.prepare();

        @BiometricType int type = session.authenticator.getBiometricType();
        switch (type) {
            case 0:
                FlowRegistry.log(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：不支持");
                break;
            case 1:
                FlowRegistry.log(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：指纹识别");
                break;
            case 2:
                FlowRegistry.log(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：生物识别");
                break;
        }

        return type;
    }

    /**
     * Starts BiometricGuideActivity from the application context with the secure token under the
     * extra key_secure_token. callback is only stored in the field and nothing here calls it.
     * activity must be non-null, because both its context and startActivity are used.
     */
    public final void openGuide(Activity activity, String secureToken, ICallback<Void> callback) {
        this.callback = callback;
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), BiometricGuideActivity.class);
        intent.putExtra("key_secure_token", secureToken);
        activity.startActivity(intent);
    }

    /**
     * Opens biometric payment: the device must support it, then the user's signing key is made
     * and its public key goes through the system prompt and the open request
     * (OpenBiometricCallback). The result or error reaches callback unchanged.
     */
    public final void openBiometric(Activity activity, BiometricOpenInfo openInfo, final ICallback<OpenResult> callback) {
        // The refusal happens before any key is made, so an unsupported device leaves the keystore
        // untouched and the caller gets the same code in both code slots.
        int errorCode = getOpenErrorCode();
        if (errorCode != 0) {
            AuthAnalytics.logWithCode("open_biometric", 205002, "biometric not available", errorCode, "biometric not available");
            callback.onError(errorCode, errorCode, "biometric not available", "biometric not available");
            return;
        }
        BiometricCallback<OpenResult> resultCallback = new BiometricCallback<OpenResult>() {
            @Override
            public void onError(int code, int originalCode, String message, String detail) {
                callback.onError(code, originalCode, message, detail);
            }

            @Override
            public void onSuccess(OpenResult result) {
                callback.onSuccess(result);
            }
        };
        // dialog is null on this path, so every dismiss call in OpenBiometricCallback is skipped.
        OpenBiometricCallback opener = new OpenBiometricCallback(this, resultCallback, null, openInfo, activity);
        String publicKey;
        try {
            // The key is created under the current user id before that id is checked for
            // emptiness. OpenBiometricCallback.onSuccess deletes the key again if the id turns out
            // to be empty.
            publicKey = KeyStoreUtil.createKey(getUserId());
        } catch (Exception e) {
            // Any exception from key creation is reported as 90002, with the exception text as the
            // detail, and the prompt never starts.
            opener.onError(90002, 90002, "create key pair fail", String.valueOf(e));
            return;
        }
        // opener.onSuccess is called directly on the current thread, so the system prompt is
        // requested before openBiometric returns.
        opener.onSuccess(publicKey);
    }

    /**
     * This id keys every key lookup, creation and deletion in the open and check flows, so if the
     * signed-in user changes between calls, those calls point at a different key.
     */
    public final String getUserId() {
        return GatewayTokenManager.getInstance().getUserId();
    }

    /**
     * Reports opened only when both the local check and the server agree. A local not-opened
     * result is returned without any request, and a local error is logged to analytics and
     * forwarded with its codes unchanged.
     */
    public final void checkOpenedWithRemote(@NonNull final ICallback<IsOpenedResult> callback) {
        checkOpened(
                new ICallback<IsOpenedResult>() {
                    @Override
                    public void onSuccess(IsOpenedResult data) {
                        if (data.isOpened) {
                            BiometricClient client = core;
                            RemoteOpenCallback remoteCallback = new RemoteOpenCallback(callback);
                            BiometricApi api = client.api;
                            GetBiometricInfoCallback infoCallback = new GetBiometricInfoCallback(remoteCallback);
                            GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
                            // The POST goes to /user/v1/auth-method/get with no body set here. Its
                            // GetUserAuthMethodResult reply passes through MainThreadCallback and
                            // GetBiometricInfoCallback into RemoteOpenCallback, so the server's
                            // isOpened decides the final answer.
                            builder.path = "/user/v1/auth-method/get";
                            builder.responseType = GetUserAuthMethodResult.class;
                            builder.method = "POST";
                            GatewayRequest request = builder.build();
                            NetworkClient.getInstance().send(request, new MainThreadCallback(api, infoCallback));
                        } else {
                            AuthAnalytics.logSimple("is_biometric_open", 204002, "key not exists.");
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
                        AuthAnalytics.logWithCode("is_biometric_open", 204003, "check local open fail", errorCode, message);
                        callback.onError(errorCode, errorCodeBiz, message, debugMessage);
                    }
                }
        );
    }

    /**
     * Reports opened when the authenticator returns 0. On API 23 and later it also requires that
     * the user's private key exists and that the signature step does not throw
     * InvalidKeyException; below API 23, a 0 alone is enough. Every outcome other than opened
     * calls core.syncBiometricClosedState() before the callback runs.
     */
    public final void checkOpened(@NonNull ICallback<IsOpenedResult> callback) {
        BiometricSession session = BiometricSession.getInstance();
        session.prepare();

        int errorCode = session.authenticator.canAuthenticate();

        switch (errorCode) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String userId = getUserId();
                    try {
                        PrivateKey key = KeyStoreUtil.getPrivateKey(userId);
                        // A missing key counts as not opened and is delivered through onSuccess,
                        // not onError, so callers must read isOpened to tell it apart.
                        if (null == key) {
                            FlowRegistry.log(Log.WARN, "biometric_system", "生物识别 - 是否已开通：private key is null");
                            FlowRegistry.log(Log.WARN, "biometric_system", "生物识别 - 本地未开通.");
                            core.syncBiometricClosedState();
                            IsOpenedResult data = new IsOpenedResult();
                            data.isOpened = false;
                            callback.onSuccess(data);
                            return;
                        }

                       // The return value is unused; what matters here is only whether this step
                       // throws InvalidKeyException.
                       SignatureFactory.create(userId);

                    } catch (InvalidKeyException e) {
                        FlowRegistry.log(Log.WARN, "biometric_system", "生物识别 - 是否已开通：生物信息已变更");
                        // A key that can no longer be used is deleted before 90006 is returned, so
                        // a later checkOpened finds no key and answers isOpened = false instead of
                        // 90006 again.
                        KeyStoreUtil.deleteKey(userId);
                        core.syncBiometricClosedState();

                        errorCode = 90006;
                        callback.onError(errorCode, errorCode, "biometric info is changed", "biometric info is changed");
                        return;
                    }
                }

                // 开通状态
                FlowRegistry.log(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：本地可以使用生物识别");

                IsOpenedResult data = new IsOpenedResult();
                data.isOpened = true;
                callback.onSuccess(data);

                break;
            case 90003:
                FlowRegistry.log(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统不支持");
                core.syncBiometricClosedState();
                callback.onError(errorCode, errorCode, "biometric no hardware", "biometric no hardware");
                break;
            case 90004:
                FlowRegistry.log(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统不可用");
                core.syncBiometricClosedState();
                // 90004 is reported with 90003 as the first code and keeps 90004 as the second,
                // which matches the folding in getOpenErrorCode.
                callback.onError(90003, errorCode, "biometric hardware unavailable", "biometric hardware unavailable");
                break;
            case 90005:
                FlowRegistry.log(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统未开通");
                core.syncBiometricClosedState();
                callback.onError(errorCode, errorCode, "biometric none enrolled", "biometric none enrolled");
                break;
            default:
                FlowRegistry.log(Log.WARN, "biometric_is_open", "生物识别 - 是否已开通：未开通，未知错误");
                core.syncBiometricClosedState();
                // An unknown authenticator code is reported as 90000 in both slots, so the
                // original value does not reach the caller.
                callback.onError(90000, 90000, "biometric unknown error", "biometric unknown error");
                break;
        }
    }
}
