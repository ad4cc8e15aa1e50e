/*
 * Connects an SMS phone-login flow to network-bus events: each listener field receives one event's
 * payload, logs it, and drives the shared SmsLoginFlowController by showing or hiding loading,
 * advancing to the next request, or reporting an error. A successful OTP check stores the
 * verification token and starts an account-exist request. An account-found success, or failure
 * code 16, sends the login request. Other failures show a dialog or toast and log tracking
 * impressions. Callers construct the registrar with a controller, call register before the flow
 * starts and unregister afterwards, and both methods use the same listener instances.
 */
package com.dalveren.app.ui.auth2.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.g;
import androidx.appcompat.widget.c1;
import androidx.core.view.v0;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.google.gson.JsonObject;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.network.processors.spp.RegisterProcessor;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.tracking.trackingerror.ErrorReporter;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpEvent;
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTracker;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.ui.auth2.login.LoginPageBase;
import com.dalveren.app.ui.auth2.login.PhoneLoginView;
import com.dalveren.app.ui.auth2.otp.OtpFlow;
import com.dalveren.app.ui.auth2.otp.v4.OtpEventData;
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData;
import com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;
import java.util.Objects;

public final class PhoneLoginEventRegistrar implements Registrable {

    /**
     * The one controller that every handler reads from and acts on; it is set only in the
     * constructor and never reassigned.
     */
    public final SmsLoginFlowController flowController;

    /**
     * Expects a ProcessorResponse payload. Logs the failure, hides loading, and records the error
     * against the controller's request, then passes the response to the login view's error
     * handling.
     */
    public final EventListener loginFailedHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ProcessorResponse processorResponse = (ProcessorResponse) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            // Throws NullPointerException before any logging or UI work if the registrar was built
            // with a null controller; most handlers below begin with the same check.
            Objects.requireNonNull(flowController);
            // The requestId field is logged as the error message here, and the handlers below also
            // read their error text from it.
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onLoginFailed! errorCode=" + processorResponse.code + ", errorMsg=" + processorResponse.requestId, null, 6);
            flowController.hideLoading();
            int errorCode = processorResponse.code;
            LoginErrorTracker.trackError(AccountErrorTrackingInfo.LOGIN_WITH_SMS, flowController.request, errorCode);
            Activity activity = flowController.getActivity();
            PhoneLoginView view = null;
            // A null activity or an activity that is not a LoginPageBase yields no view, so only
            // the log and tracking above happen and no error is shown on screen.
            LoginPageBase loginPageBase = activity instanceof LoginPageBase ? (LoginPageBase) activity : null;
            if (loginPageBase != null) {
                view = loginPageBase.loginView2;
            }
            if (view != null) {
                ILoginSignUpView.DefaultImpls.handleLoginError(view, processorResponse);
            }
        }
    };

    /**
     * Only success matters here: the ResponseCommon payload is cast but never read, and the flow
     * moves straight on to the login request.
     */
    public final EventListener accountFoundSuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ResponseCommon responseCommon = (ResponseCommon) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onAccountFoundSuccess", null, 6);
            flowController.sendLoginRequest();
        }
    };

    /**
     * Hands the PhoneBindEvent payload to AsyncExecutor and touches no other controller state, so
     * loading is not hidden here.
     */
    public final EventListener addPhoneSuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            PhoneBindEvent changePhoneSuccessData = (PhoneBindEvent) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onAddPhoneNumberSuccess 修改手机号成功", null, 6);
            AsyncExecutor.execute(new c1(changePhoneSuccessData, 6));
        }
    };

    /**
     * Splits on the response code into three outcomes: code 4 opens a dialog, code 16 continues to
     * login, and any other code produces a toast, an error report and a tracking impression.
     */
    public final EventListener accountFoundFailHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ProcessorResponse processorResponse = (ProcessorResponse) it.data;
            final SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onAccountFoundFail errorCode=" + processorResponse.code + ", errorMsg=" + processorResponse.requestId, null, 6);
            // Loading is hidden before the branch, so every outcome, including the silent one with
            // no activity, leaves no loading indicator from this request.
            flowController.hideLoading();
            int errorCode = processorResponse.code;
            // Code 4: the phone number is not registered yet
            if (errorCode == 4) {
                // The dialog needs an activity; if there is none, code 4 ends here with only the
                // log and the hidden loading indicator.
                final Activity activity = flowController.getActivity();
                if (activity != null) {
                    // One tracker logs the popup impression and is then given to the dialog
                    // listener together with the controller and activity, so the button choices
                    // are tracked on the same page type.
                    final BaseTracker baseTracker = new BaseTracker("shopee_pay_enter_verification_code");
                    baseTracker.logSectionImpression("phone_number_is_not_registered_popup");
                    DialogHelper.showDialog(activity, R.string.spp_login_popup_phone_number_not_registered_title, R.string.spp_login_popup_phone_number_not_registered_text, R.string.spp_login_popup_phone_number_not_registered_button_cancel, R.string.spp_login_popup_phone_number_not_registered_button_signup_now, new PhoneNotRegisteredDialogListener(baseTracker, flowController, activity));
                }
            } else if (errorCode == 16) {
                // Code 16 takes the same path as an account-found success and sends the login
                // request.
                flowController.sendLoginRequest();
            } else {
                // The message comes from the server text in requestId when that is non-empty, and
                // otherwise from the code: -100 gives the network-error string, 1 gives the
                // invalid-phone string, and anything else gives the system-error string. For
                // example, code 1 with an empty requestId shows the invalid-phone text, while code
                // 1 with requestId "abc" shows "abc".
                String errorMessage;
                if (!TextUtils.isEmpty(processorResponse.requestId)) {
                    errorMessage = processorResponse.requestId;
                } else {
                    int code = processorResponse.code;
                    if (code != -100) {
                        if (code != 1) {
                            errorMessage = g.S(R.string.sp_system_error);
                        } else {
                            errorMessage = g.S(R.string.sp_invalid_phone_number);
                        }
                    } else {
                        errorMessage = g.S(R.string.sp_network_error);
                    }
                }
                // Reports the raw code under the account-exist command, whichever message was
                // chosen above.
                ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.LOGIN_WITH_SMS, AccountErrorType.CMD_ACCOUNT_EXIST, processorResponse.code);
                v0.o(errorMessage);
                // The impression is tagged with the error_toast page section, in line with the
                // toast shown just before.
                final Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("shopee_pay_enter_verification_code").withPageSection("error_toast");
                // A null track context skips only the impression; the toast and the error report
                // above have already run.
                final BaseTracker trackContext = TrackingHelper.getTrackContext2(flowController.getActivity());
                final int code = processorResponse.code;
                // The controller's actionType selects the verification_method label sent with the
                // impression.
                final int verificationType = flowController.actionType;
                final JsonObject errorProperties = new JsonObject();
                androidx.constraintlayout.motion.widget.f.c(code, errorProperties, "error_code", "error_message", errorMessage);
                // Tracking label of the verification channel
                String verificationMethod = verificationType != 1 ? verificationType != 2 ? verificationType != 3 ? verificationType != 4 ? verificationType != 5 ? verificationType != 6 ? verificationType != 7 ? "unknown" : "uis" : "viber" : "zalo" : "email" : "whatsapp" : "voice call" : "sms";
                // Codes 1 to 7 map in order to sms, voice call, whatsapp, email, zalo, viber and
                // uis; for example 3 gives whatsapp, and 0, 8 or a negative value give unknown.
                errorProperties.addProperty("verification_method", verificationMethod);
                // logImpression takes a list, so the single property object is wrapped in a
                // one-element list.
                final List propertyList = kotlin.collections.CollectionsKt.listOf(errorProperties);
                if (trackContext != null) {
                    trackContext.logImpression(builder, propertyList);
                }
            }
        }
    };

    /**
     * Expects a PhoneSignUpEvent. The steps run in order: the verification token goes onto the
     * controller, an account-exist request starts for the controller's phone number, and loading
     * is shown while that request runs.
     */
    public final EventListener otpVerifySuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            PhoneSignUpEvent phoneSignUpEvent = (PhoneSignUpEvent) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onOtpVerifySuccess", null, 6);
            flowController.setVcodeToken(phoneSignUpEvent.token);
            new AccountExistRequest().start(flowController.phoneNumber);
            flowController.showLoading();
        }
    };

    /**
     * The payload is the captcha token string, which is passed with the controller, its activity,
     * its source and its user store to the OTP channel step.
     */
    public final EventListener captchaSucceededHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            String captchaToken = (String) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onCheckCaptchaSucceeded", null, 6);
            OtpFlow.OtpFlowHelpers.applyOtpChannel(flowController, flowController.getActivity(), flowController.getFromSource(), captchaToken, flowController.userStore);
        }
    };

    /**
     * Only checks the controller and logs; loading state and navigation are left unchanged.
     */
    public final EventListener registerSuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ResponseCommon responseCommon = (ResponseCommon) it.data;
            Objects.requireNonNull(PhoneLoginEventRegistrar.this.flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onRegisterSuccess", null, 6);
        }
    };

    /**
     * Expects a ProcessorResponse. Hides loading, shows the error through RegisterProcessor's
     * toaster, logs a tracking impression, and reports the code under the register command.
     */
    public final EventListener registerErrorHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ProcessorResponse processorResponse = (ProcessorResponse) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onRegisterError! errorCode=" + processorResponse.code + ", errorMsg=" + processorResponse.requestId, null, 6);
            flowController.hideLoading();
            RegisterProcessor.errorToaster.showError(processorResponse);
            final BaseTracker trackContext = TrackingHelper.getTrackContext2(flowController.getActivity());
            // Unlike the account-found failure, requestId is used as the tracked message as it is,
            // with no code-based fallback, so it can be empty.
            final String errorMessage = processorResponse.requestId;
            final int errorCode = processorResponse.code;
            // The same actionType-to-label mapping as in the account-found failure applies, for
            // example 2 gives voice call.
            final int verificationType = flowController.actionType;
            final JsonObject errorProperties = new JsonObject();
            androidx.constraintlayout.motion.widget.f.c(errorCode, errorProperties, "error_code", "error_message", errorMessage);
            // Tracking label of the verification channel
            String verificationMethod = verificationType != 1 ? verificationType != 2 ? verificationType != 3 ? verificationType != 4 ? verificationType != 5 ? verificationType != 6 ? verificationType != 7 ? "unknown" : "uis" : "viber" : "zalo" : "email" : "whatsapp" : "voice call" : "sms";
            errorProperties.addProperty("verification_method", verificationMethod);
            final List propertyList = kotlin.collections.CollectionsKt.listOf(errorProperties);
            final Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("shopee_pay_enter_verification_code").withPageSection("error_toast");
            if (trackContext != null) {
                trackContext.logImpression(builder, propertyList);
            }
            // The API error is reported last, after the toast and the optional impression.
            ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.LOGIN_WITH_SMS, AccountErrorType.CMD_REGISTER, processorResponse.code);
        }
    };

    /**
     * A failed OTP check only logs and hides loading; no message or dialog is shown from here.
     */
    public final EventListener otpVerifyErrorHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            ProcessorResponse processorResponse = (ProcessorResponse) it.data;
            // The field is used here through its FlowController type, which is enough for
            // hideLoading.
            FlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onOtpVerifyError! errorCode=" + processorResponse.code + ", errorMsg=" + processorResponse.requestId, null, 6);
            flowController.hideLoading();
        }
    };

    public final EventListener sendOtpSessionStartHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            // Shows loading when an OTP send session starts; a null controller makes this
            // dereference throw, since there is no separate check.
            PhoneLoginEventRegistrar.this.flowController.showLoading();
        }
    };

    /**
     * Expects an OtpSettingsEventData. Loading is hidden before the result goes to handleOtpResult
     * with the controller, activity, source and user store.
     */
    public final EventListener settingsV2SuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            OtpSettingsEventData otpSettingsEventData = (OtpSettingsEventData) it.data;
            SmsLoginFlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onGetSettingsV2Success", null, 6);
            flowController.hideLoading();
            OtpFlow.OtpFlowHelpers.handleOtpResult(flowController, flowController.getActivity(), flowController.getFromSource(), otpSettingsEventData, flowController.userStore);
        }
    };

    /**
     * Expects an OtpEventData that carries an error code and message; the error dialog is opened
     * on the controller's activity once loading is hidden.
     */
    public final EventListener settingsV2FailHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            OtpEventData otpEventData = (OtpEventData) it.data;
            FlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onGetSettingsFail! errorCode=" + otpEventData.errorCode + ", errorMsg=" + otpEventData.errorMessage, null, 6);
            flowController.hideLoading();
            OtpFlow.OtpFlowHelpers.showErrorDialog(flowController.getActivity(), otpEventData);
        }
    };

    /**
     * Hides the loading indicator that was shown when the send session started; the OtpEventData
     * payload is cast but not otherwise read.
     */
    public final EventListener sendOtpV4SuccessHandler = new EventListener() {
        @Override
        public final void onEvent(EventReceiver it) {
            OtpEventData otpEventData = (OtpEventData) it.data;
            FlowController flowController = PhoneLoginEventRegistrar.this.flowController;
            Objects.requireNonNull(flowController);
            SpLoggerHelper.log(SpLoggerHelper.instance, "SppAuth-loginWithPhone onSendOtpV4SessionSuccess", null, 6);
            flowController.hideLoading();
        }
    };

    /**
     * Only stores the controller; no listener receives anything until register is called.
     */
    public PhoneLoginEventRegistrar(SmsLoginFlowController flowController) {
        this.flowController = flowController;
    }

    /**
     * Removes the thirteen listeners from the network bus using the same event names and the same
     * field instances as register, so the two lists must change together or a listener stays
     * attached.
     */
    @Override
    public void unregister() {
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.unregister("LOGIN_FAIL", this.loginFailedHandler, busType);
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessHandler, busType);
        EventBus.unregister("RW_CHANGE_PHONE_SUCCESS", this.addPhoneSuccessHandler, busType);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", this.accountFoundFailHandler, busType);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", this.otpVerifySuccessHandler, busType);
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", this.captchaSucceededHandler, busType);
        EventBus.unregister("REGISTER_SUCCESS", this.registerSuccessHandler, busType);
        EventBus.unregister("REGISTER_ERROR", this.registerErrorHandler, busType);
        EventBus.unregister("PHONE_VERIFY_ERROR", this.otpVerifyErrorHandler, busType);
        EventBus.unregister("START_SEND_OTP_V4_SESSION", this.sendOtpSessionStartHandler, busType);
        EventBus.unregister("GET_SETTINGS_V2_SUCCESS", this.settingsV2SuccessHandler, busType);
        EventBus.unregister("GET_SETTINGS_V2_FAIL", this.settingsV2FailHandler, busType);
        EventBus.unregister("SEND_OTP_V4_SESSION_SUCCESS", this.sendOtpV4SuccessHandler, busType);
    }

    /**
     * Adds each listener field to the network bus under its event name; each of the thirteen
     * fields is added exactly once per call.
     */
    @Override
    public void register() {
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.register("LOGIN_FAIL", this.loginFailedHandler, busType);
        EventBus.register("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessHandler, busType);
        EventBus.register("RW_CHANGE_PHONE_SUCCESS", this.addPhoneSuccessHandler, busType);
        EventBus.register("ACCOUNT_FOUND_FAIL", this.accountFoundFailHandler, busType);
        EventBus.register("PHONE_VERIFY_SUCCESS", this.otpVerifySuccessHandler, busType);
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", this.captchaSucceededHandler, busType);
        EventBus.register("REGISTER_SUCCESS", this.registerSuccessHandler, busType);
        EventBus.register("REGISTER_ERROR", this.registerErrorHandler, busType);
        EventBus.register("PHONE_VERIFY_ERROR", this.otpVerifyErrorHandler, busType);
        EventBus.register("START_SEND_OTP_V4_SESSION", this.sendOtpSessionStartHandler, busType);
        EventBus.register("GET_SETTINGS_V2_SUCCESS", this.settingsV2SuccessHandler, busType);
        EventBus.register("GET_SETTINGS_V2_FAIL", this.settingsV2FailHandler, busType);
        EventBus.register("SEND_OTP_V4_SESSION_SUCCESS", this.sendOtpV4SuccessHandler, busType);
    }

}
