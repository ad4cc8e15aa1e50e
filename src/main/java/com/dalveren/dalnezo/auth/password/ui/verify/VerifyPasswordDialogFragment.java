/*
 * Shows a PIN entry dialog anchored to the bottom of the screen, sends a hash of the entered PIN
 * to the gateway, and reports the outcome through a static callback shared by every instance.
 * onCreateView binds the views, and onActivityCreated wires the passcode input so a completed PIN
 * goes through passwordCore.hashPin into requestVerifyPin. onViewCreated sets up the secure
 * keyboard and the biometric toggle. requestVerifyPin swaps the input for a loading view, and its
 * response handler either dismisses and returns a token, or restores the input and branches on the
 * error code, sometimes opening an exception page. Codes that later callbacks store in errorCode
 * make onStart close the dialog, and onDestroy clears the static callback.
 */
package com.dalveren.dalnezo.auth.password.ui.verify;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renreren.login.ui.activity.ClickDispatcher2;
import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.auth2.antireject.AntiRejectClickListener;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.auth.model.param.AuthRequest;
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.biometric.BiometricManager;
import com.dalveren.dalnezo.auth.databinding.SppFragmentVerifyPasswordDialogBinding;
import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.core.PostingAuthCallback;
import com.dalveren.dalnezo.auth.password.core.RequestVerifyPinCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.password.model.param.VerifyPinResult;
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeVisibilityRunnable;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordLoadingView;
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.scalelayout.widget.ScaleLinearLayout;
import com.dalveren.dalnezo.common.scalelayout.widget.ScaleRelativeLayout;
import com.dalveren.dalnezo.common.util.ResourceUtil;
import com.dalveren.dalnezo.common.util.ToastUtil;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.model.Region;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.basesdk.util.TrackingUtil;
import com.ixbevo.network.gateway.api.GatewayRequest;

public class VerifyPasswordDialogFragment extends DialogFragment {
    private static final String TAG = "VerifyPasswordDialogFragment";
    /**
     * Static, so it is shared by every instance and also read by ForgetPinCallback and
     * handleActionButton. Every use checks it for null, and onDestroy sets it back to null.
     */
    public static PasswordCallback<VerifyPinResult> callback;
    public SppFragmentVerifyPasswordDialogBinding binding;
    /**
     * May stay null. In that case the request scenario is empty, the biometric toggle stays hidden
     * and unchecked, and track data starts from an empty object.
     */
    public VerifyInfo verifyInfo;
    public PasswordCore passwordCore;
    /**
     * Written by ForgetPinCallback and by the exception-page handlers in requestVerifyPin. onStart
     * dismisses the dialog when it holds 2, 3, 17 or 26.
     */
    public int errorCode;
    /**
     * Lets the verify error handler tell that the views are gone, so it forwards the error instead
     * of updating them.
     */
    public boolean isViewDestroyed = false;
    /**
     * Computed in onViewCreated and sent as has_bio_toggle in every track payload.
     */
    public boolean biometricToggleVisible = false;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so these dialog
        // settings come first. With touch-outside cancel off, only the back key or the cancel
        // button closes the dialog.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog's default cancel does not
                // run. Instead the dialog is dismissed, and onCancel reports code 6 and tracks a
                // close click.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TrackingUtil.reportClick("verify_pin", "system_back", null, null, null);
                    SdkUtil.logInfoPrefixed(TAG, "user input KEY_BACK, dialog dismiss");
                    dismiss();
                    VerifyPasswordDialogFragment.this.onCancel();
                    return true;
                }
                return false;
            }
        });

        // 手动绑定视图，缺少必需视图时抛出异常
        View view = layoutInflater.inflate(R.layout.spp_fragment_verify_password_dialog, container, false);
        // missingId moves to each ID just before that view is looked up, so a null lookup leaves
        // missingId naming the view that was absent. For example, if forgot_passcode_tv is absent,
        // the checks through divider pass, missingId is forgot_passcode_tv, and the exception
        // message ends with its resource name.
        int missingId = R.id.biometric_button;
        CheckBox biometricButton = (CheckBox) view.findViewById(R.id.biometric_button);
        if (biometricButton != null) {
            missingId = R.id.biometric_face;
            ImageView biometricFace = (ImageView) view.findViewById(R.id.biometric_face);
            if (biometricFace != null) {
                missingId = R.id.biometric_fingerprint;
                if (view.findViewById(R.id.biometric_fingerprint) != null) {
                    missingId = R.id.biometric_info_container;
                    RelativeLayout biometricInfoContainer = (RelativeLayout) view.findViewById(R.id.biometric_info_container);
                    if (biometricInfoContainer != null) {
                        missingId = R.id.biometric_text;
                        TextView biometricText = (TextView) view.findViewById(R.id.biometric_text);
                        if (biometricText != null) {
                            missingId = R.id.container;
                            // The container is only checked for presence and is not passed into
                            // the binding.
                            if ((ScaleRelativeLayout) view.findViewById(R.id.container) != null) {
                                missingId = R.id.divider;
                                View divider = view.findViewById(R.id.divider);
                                if (divider != null) {
                                    missingId = R.id.forgot_passcode_tv;
                                    TextView forgotPasscodeTv = (TextView) view.findViewById(R.id.forgot_passcode_tv);
                                    if (forgotPasscodeTv != null) {
                                        missingId = R.id.ivCancel;
                                        ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
                                        if (ivCancel != null) {
                                            missingId = R.id.passcode_control_view;
                                            PasscodeControlView passcodeControlView = (PasscodeControlView) view.findViewById(R.id.passcode_control_view);
                                            if (passcodeControlView != null) {
                                                missingId = R.id.password_loading_view;
                                                PasswordLoadingView passwordLoadingView = (PasswordLoadingView) view.findViewById(R.id.password_loading_view);
                                                if (passwordLoadingView != null) {
                                                    missingId = R.id.password_text_tips_container;
                                                    ScaleLinearLayout passwordTextTipsContainer = (ScaleLinearLayout) view.findViewById(R.id.password_text_tips_container);
                                                    if (passwordTextTipsContainer != null) {
                                                        missingId = R.id.secure_keyboard;
                                                        SecureKeyboardView secureKeyboard = (SecureKeyboardView) view.findViewById(R.id.secure_keyboard);
                                                        if (secureKeyboard != null) {
                                                            missingId = R.id.tvTitle;
                                                            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                                            if (tvTitle != null) {
                                                                missingId = R.id.verify_psw_failed_tip;
                                                                TextView verifyPswFailedTip = (TextView) view.findViewById(R.id.verify_psw_failed_tip);
                                                                if (verifyPswFailedTip != null) {
                                                                    // Reached only when every looked-up view was found.
                                                                    // The root is cast to RelativeLayout, so a layout
                                                                    // with another root type fails with a
                                                                    // ClassCastException instead.
                                                                    RelativeLayout rootView = (RelativeLayout) view;
                                                                    binding = new SppFragmentVerifyPasswordDialogBinding(rootView, biometricButton,
                                                                            biometricFace, biometricInfoContainer, biometricText, divider,
                                                                            forgotPasscodeTv, ivCancel, passcodeControlView, passwordLoadingView,
                                                                            passwordTextTipsContainer, secureKeyboard, tvTitle, verifyPswFailedTip);
                                                                    return rootView;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreate and onCreateView, so both passwordCore, used in
        // onComplete, and binding already exist here.
        binding.passcodeControlView.setCompleteCallback( new PasscodeControlView.CompleteCallback() {
            @Override
            public void onInput(int i) {
                // Each new digit hides the failure tip that an error 4 from requestVerifyPin puts
                // on screen.
                binding.verifyPswFailedTip.setVisibility(View.GONE);
                SdkUtil.logInfoPrefixed(TAG, "verify input pin index: " + i);
                // The input-start event is tracked only for index 0 while getPassword is still
                // empty.
                if (i == 0 && binding.passcodeControlView.getPassword().isEmpty()) {
                    AuthAnalytics.trackPinEvent("action_input_pin", buildTrackData());
                }
            }

            @Override
            public void onComplete() {
                // The raw PIN stays in this method; only its hash is passed on, and it becomes the
                // request's auth_key.
                String inputPsw = binding.passcodeControlView.getPassword();
                final String inputPinHash = passwordCore.hashPin( inputPsw );
                SdkUtil.logInfoPrefixed(TAG, "pin输入完成, 发起requert pin请求");
                requestVerifyPin(inputPinHash);
            }
        });

        this.binding.forgotPasscodeTv.setOnClickListener(new AntiRejectClickListener(this, 3));

        // The toggle click is only tracked here. Its checked state is read later, by the success
        // handler and buildTrackData.
        this.binding.biometricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthAnalytics.trackClick("shopee_pay_enter_shopeepay_pin", null, "bio_toggle", buildTrackData());
            }
        });

        // The title is replaced only for the ID region; other regions keep the layout's title.
        if (Region.ID == BaseSdk.getInstance().getRegion()) {
            this.binding.tvTitle.setText( ResourceUtil.getString( R.string.auth_service_title_verify_pin__ID ));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must be called before the dialog is created in onCreateDialog, which is why it
        // is set in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fragment_dialog);

        // Created before any view exists, so onComplete and the request handler can rely on it.
        passwordCore = new PasswordCore();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while the PIN pad is shown.
        mDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        );
        return mDialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // A second show call on an already added fragment returns without adding it again.
        if (isAdded()) {
            //检测到是已经添加过tag的DialogFragment
            return;
        }

        // A destroyed manager cannot take a transaction, so the call is dropped.
        if (manager.isDestroyed()) {
            return;
        }

        try {
            SdkUtil.logInfoPrefixed(TAG, "verify pin dialog show");
            super.show(manager, tag);
        } catch (Exception e) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "show dialog error!!", e);

            // If the normal show throws, the fragment is added with commitAllowingStateLoss, which
            // does not throw when the manager has already saved its state. A failure here is only
            // logged, and the dialog is not shown.
            try {
                SdkUtil.logInfoPrefixed(TAG, "try fallback show dialog!");

                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (Exception e2) {
                SdkUtil.logErrorPrefixedThrowable(TAG,"fallbackShow dialog error!!", e2);
            }
        }
    }

    @Override
    public final void dismiss() {
        // Calls made before the fragment is added, or after it is removed, do nothing. Otherwise
        // binding must already be set.
        if (!isAdded()) {
            return;
        }

        PasscodeControlView passcodeControlView = binding.passcodeControlView;
        getActivity();
        // Posts a PasscodeVisibilityRunnable with false to the passcode container 300 ms later,
        // matching the one with true posted in onViewCreated.
        passcodeControlView.container.postDelayed(
                new PasscodeVisibilityRunnable( passcodeControlView, false ),
                300L
        );
        // dismissAllowingStateLoss lets dismiss be called from response handlers after the
        // activity has saved its state without throwing.
        super.dismissAllowingStateLoss();
    }

    /**
     * Called from the back-key handler after dismiss. It reports code 6 with empty messages to the
     * callback, then tracks a close click.
     */
    public void onCancel() {
        if (callback != null) {
            callback.onError(6, 6, "", "");
        }
        AuthAnalytics.trackClick("shopee_pay_enter_shopeepay_pin", null, "close", buildTrackData());
    }

    /**
     * Undoes showLoading. It hides and stops the loading view, restores the input and tips, shows
     * the code and input views with the status view hidden, re-enables input, and clears the
     * entered digits.
     */
    public final void resetPinInput() {
        View loadingView = binding.passwordLoadingView;
        loadingView.setVisibility( View.GONE );
        loadingView.clearAnimation();

        binding.passcodeControlView.setVisibility( View.VISIBLE );

        binding.passwordTextTipsContainer.setVisibility( View.VISIBLE );

        PasscodeControlView passcodeControlView = binding.passcodeControlView;
        passcodeControlView.statusView.setVisibility(View.INVISIBLE);
        passcodeControlView.codeView.setVisibility(View.VISIBLE);
        passcodeControlView.inputView.setVisibility(View.VISIBLE);
        passcodeControlView.inputView.setEnabled(true);

        passcodeControlView.resetInput();
        binding.passcodeControlView.refresh();
    }

    /**
     * INVISIBLE rather than GONE keeps the input's space while loading, so the dialog keeps its
     * size.
     */
    public final void showLoading() {
        binding.passwordLoadingView.startLoading();
        binding.passcodeControlView.setVisibility( View.INVISIBLE );
        binding.passwordTextTipsContainer.setVisibility( View.INVISIBLE );
    }

    /**
     * authKey is the PIN hash from onComplete. The method shows loading, builds the handler for
     * the response, and sends a single POST.
     */
    public void requestVerifyPin(String authKey) {
        showLoading();

        // Falls back to an empty scenario when verifyInfo is null.
        String scenario = "";
        if (verifyInfo != null) {
            scenario = verifyInfo.scenario;
        }
        SdkUtil.logInfoPrefixed( TAG, "pin输入完成, scenario: " + scenario );

        PasswordCallback<AuthResponse> verifyCallback = new PasswordCallback<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse result) {
                // Dismisses before notifying the callback. The callback receives a VerifyPinResult
                // even when result is null, in which case its fields keep their defaults. The
                // toggle was unchecked in onViewCreated when hidden, so a hidden toggle reports
                // off.
                dismiss();

                if (callback != null) {
                    VerifyPinResult verifyPinResult = new VerifyPinResult();
                    if (result != null) {
                        verifyPinResult.secureToken = result.auth_code;
                        verifyPinResult.biometricToggleOn = binding.biometricButton.isChecked();
                    }
                    callback.onSuccess( verifyPinResult );
                }

                JsonObject trackData = buildTrackData();
                trackData.addProperty("code", 0);
                trackData.addProperty("message", "success");
                AuthAnalytics.trackPinEvent("action_pin_verification_result", trackData);
            }

            @Override
            public void onError(int errorCode, int subCode, String subCodeMsg, String errorMsg) {
                // Once onDestroyView has run, views must not be touched. So when a callback
                // exists, the error is forwarded with errorCode 0 and an empty sub-message, and
                // nothing after this block runs.
                if (isViewDestroyed) {
                    SdkUtil.logInfoPrefixedSecond(TAG, "[requestVerifyPin.onError] fragment is destroyed.");
                    if (callback != null) {
                        callback.onError(0, subCode, "", errorMsg);
                        return;
                    }
                }

                // 请求密码认证失败
                resetPinInput();

                // 3 or 17 open the exception page with exceptionType 1, and 2 opens it with
                // exceptionType 2 and the scenario. 4 shows subCodeMsg under the input, and any
                // other code becomes a toast. All of them then fall through to the tracking call
                // below.
                switch (errorCode) {
                    case 3:
                    case 17:
                        //当前号账户被封禁，无法操作此界面
                        AuthAnalytics.logWithCode("verify", 200009, "ERROR_ACCOUNT_STATUS_EXCEPTION", errorCode, subCodeMsg );
                        SdkUtil.logInfoPrefixed(TAG, "requestVerifyPin error, ERROR_ACCOUNT_LOCK");

                        // The bean carries the code and message to the exception page.
                        // updateVerifyButtons is given verifyInfo, which may be null here.
                        ExceptionBean exceptionBean = new ExceptionBean();
                        exceptionBean.errorCode = errorCode;
                        exceptionBean.exceptionType = 1;
                        exceptionBean.info = subCodeMsg;
                        exceptionBean.updateVerifyButtons( verifyInfo );

                        PasswordManager.Holder.INSTANCE.toExceptionPage(
                                getActivity(),
                                exceptionBean,
                                new ICallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        SdkUtil.logInfoPrefixed(TAG, "toExceptionPage callback onSuccess, from event code: " + errorCode);
                                    }

                                    @Override
                                    public void onError(int futureErrorCode, int futureSubErrorCode, String futureSubErrorMsg, String futureErrorMsg) {
                                        // A later error from the exception page is stored and
                                        // forwarded. If it is 2, 3, 17 or 26, onStart dismisses
                                        // this dialog when it becomes visible again.
                                        VerifyPasswordDialogFragment.this.errorCode = futureErrorCode;
                                        if (callback != null) {
                                            callback.onError(futureErrorCode, futureSubErrorCode, futureSubErrorMsg, futureErrorMsg);
                                        }
                                    }
                                }
                        );
                        break;
                    case 2:
                        //当前密码已经被锁定
                        AuthAnalytics.logWithCode("verify", 200009, "ERROR_PIN_LIMIT_EXCEED", errorCode, subCodeMsg );
                        SdkUtil.logInfoPrefixed(TAG, "requestVerifyPin error, ERROR_PIN_LIMIT_EXCEED");

                        ExceptionBean lockExBean = new ExceptionBean();
                        lockExBean.exceptionType = 2;
                        lockExBean.errorCode = errorCode;
                        lockExBean.info = subCodeMsg;
                        // Unlike the 3/17 branch, this bean also carries the scenario, which is
                        // empty when verifyInfo is null.
                        lockExBean.scenario = verifyInfo != null ? verifyInfo.scenario : "";
                        lockExBean.updateVerifyButtons( verifyInfo );

                        PasswordManager.Holder.INSTANCE.toExceptionPage(
                                getActivity(),
                                lockExBean,
                                new ICallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        SdkUtil.logInfoPrefixed(TAG, "toExceptionPage callback onSuccess, from event code: " + errorCode);
                                    }

                                    @Override
                                    public void onError(int futureErrorCode, int futureSubErrorCode, String futureSubErrorMsg, String futureErrorMsg) {
                                        VerifyPasswordDialogFragment.this.errorCode = futureErrorCode;
                                        if (callback != null) {
                                            callback.onError(futureErrorCode, futureSubErrorCode, futureSubErrorMsg, futureErrorMsg);
                                        }
                                    }
                                }
                        );
                        break;
                    case 4:
                        // 密码验证错误
                        AuthAnalytics.logWithCode("verify", 200008, "ERROR_PIN_VERIFY_FAILED", errorCode, subCodeMsg );
                        SdkUtil.logInfoPrefixed(TAG, "requestVerifyPin error, ERROR_PIN_VERIFY_FAILED");
                        // The tip stays visible until the next digit, when onInput hides it again.
                        binding.verifyPswFailedTip.setText( subCodeMsg );
                        binding.verifyPswFailedTip.setVisibility(View.VISIBLE);
                        break;
                    default:
                        AuthAnalytics.logWithCode("verify", 200010, "verify pin other error", errorCode, subCodeMsg );
                        // 其他错误
                        if (getActivity() != null) {
                            ToastUtil.showToast(getActivity(), subCodeMsg);
                        }
                        break;
                }
                // Tracks each handled error with the raw errorCode and subCodeMsg; the success
                // handler tracks code 0 with "success".
                JsonObject trackData = buildTrackData();
                trackData.addProperty("code", errorCode);
                trackData.addProperty("message", subCodeMsg);
                AuthAnalytics.trackPinEvent("action_pin_verification_result", trackData);
            }
        };

        SdkUtil.logInfoPrefixed("PasswordCore", "requestVerifyPin, scenario = " + scenario);
        AuthRequest request = new AuthRequest();
        request.scenario = scenario;
        // The same request object becomes the gateway body and is also handed to
        // PostingAuthCallback.
        request.auth_method = 1;
        request.auth_key = authKey;
        // verifyCallback is wrapped twice: first in RequestVerifyPinCallback, then in
        // PostingAuthCallback together with passwordCore's handler and the request.
        PostingAuthCallback postingCallback = new PostingAuthCallback(passwordCore.handler, new RequestVerifyPinCallback(verifyCallback), request);
        GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
        builder.path = "/user/v1/pin/auth";
        builder.body = request;
        // The gateway response is parsed as AuthResponse, whose auth_code becomes the secureToken
        // on success.
        builder.responseType = AuthResponse.class;
        builder.method = "POST";
        GatewayRequest gatewayRequest = builder.build();
        NetworkClient.getInstance().send(gatewayRequest, postingCallback);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A page view is tracked each time the view is created.
        TrackingUtil.reportPageView("verify_pin", null, null, null, null);

        PasscodeControlView passcodeControlView = binding.passcodeControlView;
        getActivity();
        // Posts a PasscodeVisibilityRunnable with true 300 ms after the view is created; dismiss
        // later posts the same runnable with false.
        passcodeControlView.container.postDelayed(new PasscodeVisibilityRunnable( passcodeControlView, true ), 300L);

        // The secure keyboard uses mode 1 and is bound to the passcode field; apply runs after
        // setConfig so the config is in place.
        SecureKeyboardView.Config config = new SecureKeyboardView.Config();
        config.mode = 1;
        config.inputField = binding.passcodeControlView.getPasswordField();
        binding.secureKeyboard.setConfig( config );
        binding.secureKeyboard.apply();

        binding.ivCancel.setOnClickListener(new ClickDispatcher2(this, 6));

        if (verifyInfo != null) {
            BiometricManager biometricManager = BiometricManager.Holder.INSTANCE;
            // The toggle is shown only when verifyInfo asks for it and BiometricManager reports
            // open error code 0. For example, showBiometricToggle true with an open error code of
            // 5 hides it and unchecks the button.
            boolean hasFpSensor = biometricManager.getOpenErrorCode() == 0;
            biometricToggleVisible = verifyInfo.showBiometricToggle && hasFpSensor;
            if (biometricToggleVisible) {
                binding.biometricInfoContainer.setVisibility(View.VISIBLE);
                binding.biometricButton.setChecked( verifyInfo.biometricToggleOn );
                // Biometric type 1 hides the face icon and uses the fingerprint text. Any other
                // type shows the face icon and the general biometrics text.
                if (biometricManager.getBiometricType() != 1) {
                    binding.biometricFace.setVisibility(View.VISIBLE);
                    binding.biometricText.setText(ResourceUtil.getString(R.string.auth_service_biometrics_toggle_reminder_biometrics));
                } else {
                    binding.biometricFace.setVisibility(View.GONE);
                    binding.biometricText.setText(ResourceUtil.getString(R.string.auth_service_biometrics_toggle_reminder_fingerprint));
                }
            } else {
                binding.biometricInfoContainer.setVisibility(View.GONE);
                // Unchecking here keeps a hidden toggle from reporting on, both in the success
                // result and in bio_toggle_status.
                binding.biometricButton.setChecked(false);
            }
            // This page-view event is sent only when verifyInfo is set; the else branch only hides
            // and unchecks the toggle.
            AuthAnalytics.trackPageView("shopee_pay_enter_shopeepay_pin", buildTrackData());
        } else {
            binding.biometricInfoContainer.setVisibility(View.GONE);
            binding.biometricButton.setChecked(false);
        }
    }

    /**
     * Called from both verify-button listeners once VerifyDialogHelper calls onVerified. Only
     * actionType 2 with a callback present dismisses the dialog and reports code 26; other action
     * types do nothing here.
     */
    public static void handleActionButton(VerifyPasswordDialogFragment fragment, VerifyButtonInfo info) {
        if (callback != null && info.actionType == 2) {
            fragment.dismiss();
            callback.onError(26, 26, "", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // For example, the exception page returns error 17, onError stores it, and when this
        // dialog starts again it closes instead of reappearing. Any other value anchors the window
        // to the bottom and shows the forgot-passcode text.
        if (errorCode == 2
                || errorCode == 17
                || errorCode == 3
                || errorCode == 26
        ) {
            dismiss();
        } else {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            binding.forgotPasscodeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static callback stops responses that arrive later from reaching the
        // listener of a destroyed dialog, and drops the static field's reference to it.
        callback = null;
    }

    @Override
    public final void onDestroyView() {
        // Set before the views go away, so a verify response that arrives later takes the
        // forwarding path instead of touching the binding.
        isViewDestroyed = true;
        super.onDestroyView();
    }

    @NonNull
    public final JsonObject buildTrackData() {
        JsonObject metadata = new JsonObject();
        if (verifyInfo != null) {
            metadata = verifyInfo.generateTrackData();
        }

        metadata.addProperty("has_bio_toggle", biometricToggleVisible ? 1 : 0);
        metadata.addProperty("bio_toggle_status", binding.biometricButton.isChecked() ? 1 : 0);
        return metadata;
    }
}
