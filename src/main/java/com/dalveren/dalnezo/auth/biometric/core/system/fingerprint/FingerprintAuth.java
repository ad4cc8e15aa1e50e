/*
 * Fingerprint implementation of BiometricAuth, built on FingerprintManagerCompat. authenticate
 * builds a signature from the nonce, wraps it in a CryptoObject, creates a cancellation signal and
 * shows FingerprintDialog. Depending on config, the scan starts either at once or from
 * FingerprintShowListener when the dialog appears. Both paths route results to
 * FingerprintAuthCallback, which reports to the callback taken from BiometricSession. The
 * cryptoObject, cancellationSignal and state fields are shared with those listeners, so
 * authenticate must set them before the dialog is shown.
 */
package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricAuth;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricSession;
import com.dalveren.dalnezo.auth.common.util.SignatureFactory;
import com.ixbevo.basesdk.config.ModuleConfig;

import java.security.InvalidKeyException;
import java.security.Signature;

public final class FingerprintAuth implements BiometricAuth {
    /**
     * AuthErrorRunnable reads this when a scan ends with the framework's cancel code: 1 reports
     * 90008, 2 reports 90009, and any other value reports 90011. authenticate sets 0 before
     * showing the dialog and 2 when showing fails.
     */
    public int state;
    /**
     * Replaced on every authenticate call. The deferred scan reads this field, so it uses whatever
     * signal is current when the dialog appears.
     */
    public CancellationSignal cancellationSignal;
    public FingerprintManagerCompat.CryptoObject cryptoObject;
    public final FingerprintManagerCompat fingerprintManager;

    public FingerprintAuth(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    /**
     * The dialog's listener: it keeps the auth whose scan the dialog's buttons cancel (the OTP
     * page's buttons set state and cancel the signal through it).
     */
    public static final class DialogListener implements FingerprintDialog.Listener {
        public final FingerprintAuth this$0;

        public DialogListener(FingerprintAuth auth) {
            this.this$0 = auth;
        }
    }

    /**
     * It only logs; a cancelled scan reports its error through FingerprintAuthCallback.
     */
    public static final class CancelListener implements CancellationSignal.OnCancelListener {
        public CancelListener() {
        }

        @Override
        public void onCancel() {
            FlowRegistry.log(4, "biometric_system", "系统sdk - 指纹识别 - 关闭识别功能");
        }
    }

    @Override
    public int getBiometricType() {
        // Reports 1 whenever hardware is detected, even with no fingerprint enrolled; only
        // canAuthenticate checks enrollment.
        if (!fingerprintManager.isHardwareDetected()) {
            FlowRegistry.log(5, "biometric_system", "系统sdk - 指纹识别 - 获取识别类型：不支持");
            return 0;
        } else {
            FlowRegistry.log(4, "biometric_system", "系统sdk - 指纹识别 - 获取识别类型：指纹识别");
            return 1;
        }
    }

    /**
     * Checks run in order: no hardware gives 90003, then no enrolled fingerprint gives 90005, otherwise 0. When
     * both fail, 90003 wins.
     */
    @Override
    public int canAuthenticate() {
        if (!fingerprintManager.isHardwareDetected()) {
            FlowRegistry.log(4, "biometric_system", "指纹识别 - 是否能使用生物识别：硬件或系统不支持");
            return 90003;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            FlowRegistry.log(4, "biometric_system", "指纹识别 - 是否能使用生物识别：硬件或系统未开通");
            return 90005;
        } else {
            FlowRegistry.log(4, "biometric_system", "指纹识别 - 是否能使用生物识别：可以");
            return 0;
        }
    }

    @Override
    public void authenticate(@NonNull Activity activity, AuthPrompt prompt, @NonNull String nonce, @NonNull final AuthResultCallback callback) {

        BiometricSession session = BiometricSession.getInstance();
        session.reset();
        // 识别结果通过会话中保存的回调返回，参数 callback 只用于提前失败的情况
        AuthResultCallback sessionCallback = session.callback;
        // From here on, only this call's FingerprintAuthCallback holds the session callback.
        session.callback = null;
        androidx.cardview.widget.a_2.h();

        FingerprintDialog dialog = new FingerprintDialog();

        dialog.showListener = new DialogListener(this);

        Signature signature = null;
        // Below API 23 no signature is made, so the null check below fails with 90000 and no
        // dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                signature = SignatureFactory.create(nonce);
            } catch (InvalidKeyException e) {
                FlowRegistry.log(5, "biometric_system", "系统sdk - 指纹识别 - 识别错误：指纹信息已变更");
                callback.onError(90006, "ERROR " + "BIOMETRIC" + " INFO CHANGED");
                return;
            }
        }

        if (signature == null) {
            callback.onError(90000, "signature is null");
            return;
        }

        try {
            // If this throws, the exception is only logged. The scan still starts, using whatever
            // the field held before, which is null on a first call.
            cryptoObject = new FingerprintManagerCompat.CryptoObject(signature);
        } catch (Exception e) {
            FlowRegistry.log(5, "biometric_system", "系统sdk - 指纹识别 - 识别错误：加密对象生成异常");
        }

        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancelListener());

        // Default true: the scan waits until the dialog is shown and is started by
        // FingerprintShowListener. Otherwise it starts here, before the dialog exists.
        if (ModuleConfig.INSTANCE.readBoolean("authsdk_config", "biometric_force_fingerprint_popup_system_ui_later", true)) {
            dialog.onShowListener = new FingerprintShowListener(this, sessionCallback, dialog);
        } else {
            fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, new FingerprintAuthCallback(this, dialog, sessionCallback), null);
        }
        FlowRegistry.log(4, "biometric_system", "指纹识别 - 开启识别功能");
        // The dialog is shown only when fingerprint hardware is present. state is reset to 0 before showing.
        if (fingerprintManager.isHardwareDetected()) {
            prompt.attach(activity);
            dialog.prompt = prompt;
            state = 0;
            try {
                dialog.show(activity.getFragmentManager(), "");
            } catch (IllegalStateException e) {
                // This makes the cancel error of an already running scan map to 90009 rather than
                // 90011 in AuthErrorRunnable.
                state = 2;
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
                // A scan already started reports its cancel itself; one that waits for the dialog never starts.
                if (dialog.onShowListener != null) {
                    callback.onError(90000, "show dialog failed");
                }
            }
        }
    }
}
