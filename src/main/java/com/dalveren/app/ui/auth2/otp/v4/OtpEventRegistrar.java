/*
 * Routes network-bus events from the OTP verification flow into one SendOtpPresenter and its view.
 * Each of six listener fields handles one event name. An auto-read code fills the input field, a
 * session success or failure refreshes the presenter's channel, seed and cooldown parameters,
 * code-check errors and login failures become messages, dialogs or navigation, and a verify
 * success opens the main screen. register and unregister attach and detach the same six listener
 * instances under the same names on NETWORK_BUS, so they have to be called as a pair. The only
 * state the listeners share is the presenter field.
 */
package com.dalveren.app.ui.auth2.otp.v4;

import android.text.TextUtils;

import androidx.appcompat.g;
import androidx.core.view.v0;

import app.json.JsonObjects;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.google.gson.JsonObject;
import com.dalveren.app.control.AppNavigator;
import com.dalveren.app.network.http.data.otp.OtpSessionInfo;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.tracking.trackingerror.ErrorReporter;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpEvent;
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTracker;
import com.dalveren.app.ui.auth2.flow.SignUpFlowController;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.app.ui.auth2.otp.OtpFlow;
import com.dalveren.app.ui.auth2.otp.base.BaseOtpPresenter;
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView;
import com.dalveren.app.ui.auth2.otp.base.CloseDialogListener;
import com.dalveren.app.ui.auth2.otp.base.FinishDialogListener;
import com.dalveren.app.ui.auth2.otp.base.NeedPhoneDialogListener;
import com.dalveren.app.ui.auth2.otp.base.OtherMethodDialogListener;
import com.dalveren.app.ui.auth2.otp.base.RetryDialogListener;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.IvsLoginData;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.VcodeActionType;
import com.ixbevo.widget.edittext.VerifyCodeEditText;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class OtpEventRegistrar implements Registrable {
    /**
     * Casts the payload to String and writes it straight into the code field; a payload of any
     * other type throws ClassCastException here.
     */
    public final EventListener otpReceivedListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            String str = (String) event.data;
            ((VerifyCodeEditText) OtpEventRegistrar.this.presenter.getView().getCachedView(R.id.otpVerificationCode)).setText(str);
        }
    };
    /**
     * Runs after a send session starts: clears any shown error, copies the session data into the
     * presenter, sets the flow status and starts the view's cooldown, in that order.
     */
    public final EventListener sessionSuccessListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            OtpEventData otpEventData = (OtpEventData) event.data;
            SendOtpPresenter otpPresenter = OtpEventRegistrar.this.presenter;
            otpPresenter.hideOtpError();
            Integer num = otpEventData.otpChannel;
            OtpSessionInfo otpSessionInfo = otpEventData.sessionInfo;
            String str;
            // A missing session or a missing seed becomes an empty string, so updateParams always
            // receives a non-null seed.
            if (otpSessionInfo == null || (str = otpSessionInfo.getSeed()) == null) {
                str = "";
            }
            Boolean bool = otpEventData.autoSend;
            int[] iArr2 = otpEventData.channels;
            int[] iArr3 = otpEventData.switchChannels;
            OtpSessionInfo otpSessionInfo2 = otpEventData.sessionInfo;
            Integer remainingResendCooldownSec;
            int resendCooldown;
            // A missing session or a null remainingResendCooldownSec gives 0, while a value such
            // as 30 passes through as 30; the switch cooldown below is defaulted the same way.
            if (otpSessionInfo2 != null && (remainingResendCooldownSec = otpSessionInfo2.getRemainingResendCooldownSec()) != null) {
                resendCooldown = remainingResendCooldownSec;
            } else {
                resendCooldown = 0;
            }
            Integer num2 = resendCooldown;
            OtpSessionInfo otpSessionInfo3 = otpEventData.sessionInfo;
            int switchCooldown = 0;
            if (otpSessionInfo3 != null) {
                Integer remainingSwitchCooldownSec = otpSessionInfo3.getRemainingSwitchCooldownSec();
                if (remainingSwitchCooldownSec != null) {
                    switchCooldown = remainingSwitchCooldownSec;
                }
            }
            Integer num3 = switchCooldown;
            OtpSessionInfo otpSessionInfo4 = otpEventData.sessionInfo;
            // Unlike the cooldowns, the latest sent channel is passed as null when there is no
            // session info.
            otpPresenter.updateParams(num, str, bool, iArr2, iArr3, num2, num3, otpSessionInfo4 != null ? otpSessionInfo4.getLatestSentChannel() : null);
            OtpFlow delegate = otpPresenter.getDelegate();
            Integer num4 = otpEventData.sentActionType;
            // When the event carries no sentActionType, the status falls back to the SEND_SMS_OTP
            // value.
            delegate.setStatus(num4 != null ? num4.intValue() : VcodeActionType.SEND_SMS_OTP.getValue());
            otpPresenter.getView().startCooldown();
        }
    };
    /**
     * Runs after a send session fails: clears the error, refreshes only the seed and the channel
     * lists, reports the code, then picks a message or a code-specific action.
     */
    public final EventListener sessionFailListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            OtpEventData otpEventData = (OtpEventData) event.data;
            SendOtpPresenter otpPresenter = OtpEventRegistrar.this.presenter;
            otpPresenter.hideOtpError();
            OtpSessionInfo otpSessionInfo = otpEventData.sessionInfo;
            String str;
            if (otpSessionInfo == null || (str = otpSessionInfo.getSeed()) == null) {
                str = "";
            }
            // Channel, autoSend, both cooldowns and the latest channel are passed as null, so only
            // the seed and the two channel arrays come from this event.
            otpPresenter.updateParams(null, str, null, otpEventData.channels, otpEventData.switchChannels, null, null, null);
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            OtpFlow delegate = otpPresenter.getDelegate();
            AccountErrorTrackingInfo accountErrorTrackingInfo;
            // The tracking category follows the flow controller's type; any other OtpFlow maps to
            // UNKNOWN.
            if (delegate instanceof SignUpFlowController) {
                accountErrorTrackingInfo = AccountErrorTrackingInfo.SIGN_UP_WITH_SMS;
            } else if (delegate instanceof SmsLoginFlowController) {
                accountErrorTrackingInfo = AccountErrorTrackingInfo.LOGIN_WITH_SMS;
            } else {
                accountErrorTrackingInfo = AccountErrorTrackingInfo.UNKNOWN;
            }
            int errorCode = otpEventData.errorCode;
            // Codes 38 and 77 are not reported as API errors
            if (errorCode != 38 && errorCode != 77) {
                ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), accountErrorTrackingInfo, AccountErrorType.CMD_SEND_VCODE, errorCode);
            }
            String errorMessage = otpEventData.errorMessage;
            String charSequence;
            // A non-blank server message takes priority over the local code table. Only 23500158
            // is handled specially then, with a blocking dialog and an early return; every other
            // code falls through with the server text.
            if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                charSequence = otpEventData.errorMessage;
                if (23500158 == otpEventData.errorCode) {
                    // The scroll view is hidden before the dialog opens, and the activity is not
                    // finished on this path.
                    otpPresenter.getView().setScrollViewVisible(false);
                    OtpView otpView = otpPresenter.getView();
                    DialogHelper.showConfirmDialog(otpView.getContext(), g.S(R.string.sp_label_request_block),
                            charSequence == null ? g.S(R.string.sp_unknown_error) : charSequence, 0, R.string.sp_label_ok, new CloseDialogListener(otpView), false);
                    return;
                }
            } else {
                // With no server message, each code either sets local text and falls through to
                // the finish-and-log path, or handles itself and returns. For example, -100 gives
                // the network-error text, and an unlisted code such as 12345 gives the
                // system-error text.
                switch (otpEventData.errorCode) {
                    case -100:
                        charSequence = g.S(R.string.sp_network_error);
                        break;
                    case 10002:
                        charSequence = g.S(R.string.sp_invalid_phone_format);
                        break;
                    case 23500051: {
                        BaseOtpView view = otpPresenter.getView();
                        DialogHelper.showSimpleDialog(view.getContext(), R.string.sp_try_another_phone, R.string.sp_label_ok, new NeedPhoneDialogListener(view));
                        return;
                    }
                    case 23500101:
                        // This code ends the flow through the delegate's showSuccess instead of
                        // showing an error.
                        otpPresenter.getDelegate().showSuccess();
                        return;
                    case 23500150:
                        charSequence = g.S(R.string.sp_message_sent_exceeded_error);
                        break;
                    case 23500151:
                        // These codes move the user to another channel; Zalo is sent with true,
                        // while WhatsApp and Viber are sent with false.
                        otpPresenter.showVoiceCallDialog();
                        return;
                    case 23500152:
                        otpPresenter.sendWhatsAppOtp(false);
                        return;
                    case 23500154:
                        otpPresenter.sendZaloOtp(true);
                        return;
                    case 23500155:
                        otpPresenter.sendViberOtp(false);
                        return;
                    case 23500157:
                        otpPresenter.getView().showError(g.S(R.string.sp_message_service_down));
                        return;
                    case 23500161: {
                        int[] iArr = otpPresenter.channels;
                        // With no channels, or only the UIS channel, an inline server error is
                        // shown; otherwise the user gets a dialog offering other methods. For
                        // example, channels {UIS} gives the inline error, and channels {SMS, UIS}
                        // gives the dialog.
                        if (iArr.length == 0 || (iArr.length == 1 && VcodeActionType.SEND_UIS_OTP.getValue() == otpPresenter.channels[0])) {
                            otpPresenter.getView().showError(g.S(R.string.sp_server_error));
                            return;
                        }
                        OtpView view4 = otpPresenter.getView();
                        DialogHelper.showSimpleDialog(view4.getContext(), R.string.sp_label_otp_channel_not_available, R.string.sp_label_other_methods, new OtherMethodDialogListener(view4));
                        return;
                    }
                    case 23500201: {
                        BaseOtpView view3 = otpPresenter.getView();
                        // An expired session shows a finish dialog whose listener receives the
                        // view.
                        DialogHelper.showFinishDialog(view3.getContext(), 0, R.string.sp_v_code_login_session_expire, 0, R.string.sp_label_ok, new FinishDialogListener(view3), false);
                        return;
                    }
                    default:
                        charSequence = g.S(R.string.sp_system_error);
                        break;
                }
            }
            // Each path that reaches here finishes the activity first; the same view is still used
            // afterwards to look up its activity's tracking context.
            otpPresenter.getView().finishActivity();
            BaseOtpView view5 = otpPresenter.getView();
            int errorCode5 = otpEventData.errorCode;
            v0.o(charSequence);
            // With no tracking context, the impression is skipped but the text has already been
            // passed to v0.o.
            BaseTracker trackContext22 = TrackingHelper.getTrackContext2(view5.getActivity());
            if (trackContext22 != null) {
                Info.InfoBuilder withPageSection2 = Info.InfoBuilder.Companion.builder().withPageSection("error_toast");
                JsonObject rVar3 = JsonObjects.of("error_message", charSequence);
                rVar3.addProperty("error_code", errorCode5);
                String str3;
                // Maps the retry count to a method label: 1 sms, 2 voice call, 3 whatsapp, 4
                // email, 5 zalo, 6 viber, 7 uis, anything else unknown. A count of 3 therefore
                // logs "whatsapp". phoneVerifyErrorListener repeats the same table.
                switch (view5.getDelegate().getRetryCount()) {
                    case 1:
                        str3 = "sms";
                        break;
                    case 2:
                        str3 = "voice call";
                        break;
                    case 3:
                        str3 = "whatsapp";
                        break;
                    case 4:
                        str3 = "email";
                        break;
                    case 5:
                        str3 = "zalo";
                        break;
                    case 6:
                        str3 = "viber";
                        break;
                    case 7:
                        str3 = "uis";
                        break;
                    default:
                        str3 = "unknown";
                        break;
                }
                rVar3.addProperty("verification_method", str3);
                Unit unit2 = Unit.INSTANCE;
                trackContext22.logImpression(withPageSection2, kotlin.collections.CollectionsKt.listOf(rVar3));
            }
        }
    };
    /**
     * Handles a failed code check: picks the text, reports it under CMD_CHECK_VCODE, logs an
     * error_toast impression when tracking is available, then passes the text to v0.o.
     */
    public final EventListener phoneVerifyErrorListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            ProcessorResponse processorResponse = (ProcessorResponse) event.data;
            BaseOtpPresenter basePresenter = OtpEventRegistrar.this.presenter;
            String charSequence;
            int i;
            // A non-empty requestId is used as the message text itself, and the reported code
            // becomes -1 instead of the response code.
            if (!TextUtils.isEmpty(processorResponse.requestId)) {
                charSequence = processorResponse.requestId;
                i = -1;
            } else {
                i = processorResponse.code;
                if (i != -100) {
                    // With no requestId: -100 gives network-error text, 23500003 or 23500153 give
                    // invalid-code text, 23500156 gives vcode-not-found text, and any other code
                    // gives system-error text.
                    if (i != 23500003 && i != 23500153) {
                        if (i != 23500156) {
                            charSequence = g.S(R.string.sp_system_error);
                        } else {
                            charSequence = g.S(R.string.sp_otp_error_vcode_not_found);
                        }
                    } else {
                        charSequence = g.S(R.string.sp_otp_error_invalid_code);
                    }
                } else {
                    charSequence = g.S(R.string.sp_network_error);
                }
            }
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            ErrorReporter errorTracker = LoginErrorTracker.getTracker();
            OtpFlow delegate = basePresenter.getDelegate();
            ErrorReporter.reportApiError(errorTracker,
                    delegate instanceof SignUpFlowController
                    ? AccountErrorTrackingInfo.SIGN_UP_WITH_SMS
                    : delegate instanceof SmsLoginFlowController
                    ? AccountErrorTrackingInfo.LOGIN_WITH_SMS
                    : AccountErrorTrackingInfo.UNKNOWN,
                    AccountErrorType.CMD_CHECK_VCODE, i);
            BaseOtpView view = basePresenter.getView();
            BaseTracker trackContext2 = TrackingHelper.getTrackContext2(view.getActivity());
            if (trackContext2 != null) {
                Info.InfoBuilder withPageSection = Info.InfoBuilder.Companion.builder().withPageSection("error_toast");
                JsonObject rVar = JsonObjects.of("error_message", charSequence);
                rVar.addProperty("error_code", i);
                String str;
                switch (view.getDelegate().getRetryCount()) {
                    case 1:
                        str = "sms";
                        break;
                    case 2:
                        str = "voice call";
                        break;
                    case 3:
                        str = "whatsapp";
                        break;
                    case 4:
                        str = "email";
                        break;
                    case 5:
                        str = "zalo";
                        break;
                    case 6:
                        str = "viber";
                        break;
                    case 7:
                        str = "uis";
                        break;
                    default:
                        str = "unknown";
                        break;
                }
                rVar.addProperty("verification_method", str);
                Unit unit = Unit.INSTANCE;
                trackContext2.logImpression(withPageSection, kotlin.collections.CollectionsKt.listOf(rVar));
            }
            // Unlike the session-fail path, the activity stays open here, and v0.o runs after
            // tracking instead of before it.
            v0.o(charSequence);
        }
    };
    public final EventListener phoneVerifySuccessListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            PhoneSignUpEvent phoneSignUpEvent = (PhoneSignUpEvent) event.data;
            // The main screen opens once the flow in progress logs the user in (not at this check).
            // The event payload does not affect it.
            AppNavigator.navigateToMain(OtpEventRegistrar.this.presenter.getView());
        }
    };
    /**
     * Handles a failed login. The failure is first offered to the SPP helper, with a null
     * requestId replaced by "" and a null extra replaced by -1. Local handling runs only when the
     * helper returns false.
     */
    public final EventListener loginFailListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver event) {
            ProcessorResponse processorResponse = (ProcessorResponse) event.data;
            BaseOtpPresenter basePresenter = OtpEventRegistrar.this.presenter;
            int i = processorResponse.code;
            if (!basePresenter.getSppHelper().handleLoginError(basePresenter.getView().getActivity(), processorResponse.code, processorResponse.requestId != null ? processorResponse.requestId : "", processorResponse.response, processorResponse.extra != null ? processorResponse.extra : -1)) {
                // Code 9 shows a retry dialog whose text is the requestId, code 98 hands over to
                // IVS login, and every other code shows a message and logs it.
                if (i != 9) {
                    if (i != 98) {
                        String charSequence;
                        // Text priority: a non-empty requestId, then -100 for the network error, 2
                        // for an invalid code, 4 for needing sign-up, and otherwise the generic
                        // verification-code error.
                        if (!TextUtils.isEmpty(processorResponse.requestId)) {
                            charSequence = processorResponse.requestId;
                        } else if (i != -100) {
                            if (i != 2) {
                                if (i != 4) {
                                    charSequence = g.S(R.string.sp_verification_code_error);
                                } else {
                                    charSequence = g.S(R.string.sp_need_sign_up);
                                }
                            } else {
                                charSequence = g.S(R.string.sp_otp_error_invalid_code);
                            }
                        } else {
                            charSequence = g.S(R.string.sp_network_error);
                        }
                        BaseTracker trackContext2 = TrackingHelper.getTrackContext2(basePresenter.getView().getActivity());
                        if (trackContext2 != null) {
                            JsonObject rVar = new JsonObject();
                            androidx.constraintlayout.motion.widget.f.c(i, rVar, "error_code", "error_message", charSequence);
                            Unit unit = Unit.INSTANCE;
                            trackContext2.logErrorToastImpressions(kotlin.collections.CollectionsKt.listOf(rVar));
                        }
                        v0.o(charSequence);
                    } else {
                        Navigator navigator = basePresenter.getView().getNavigator();
                        ResponseCommon responseCommon = processorResponse.response;
                        String str = responseCommon.ivs_flow_no;
                        String str2 = responseCommon.ivs_token;
                        // The IVS flow number and token from the response are passed on with the
                        // constant 2, and the activity is finished after navigating.
                        navigator.navigate("n/IVS_LOGIN", new IvsLoginData(str, str2, 2));
                        basePresenter.getView().finishActivity();
                    }
                } else {
                    BaseOtpView view2 = basePresenter.getView();
                    String message = processorResponse.requestId;
                    DialogHelper.showMessageDialog(view2.getActivity(), null, message, 0, R.string.sp_label_ok, new RetryDialogListener(view2), false);
                }
            }
        }
    };
    /**
     * Set once in the constructor and read by every listener. The view, delegate and channel state
     * are all reached through it.
     */
    public final SendOtpPresenter presenter;

    public OtpEventRegistrar(SendOtpPresenter sendOtpPresenter) {
        this.presenter = sendOtpPresenter;
    }

    /**
     * The listeners are kept as fields so that unregister can pass the exact instances that were
     * registered here.
     */
    @Override
    public final void register() {
        EventBus.BusType bus = EventBus.BusType.NETWORK_BUS;
        EventBus.register("OTP_RECEIVED", this.otpReceivedListener, bus);
        EventBus.register("SEND_OTP_V4_SESSION_SUCCESS", this.sessionSuccessListener, bus);
        EventBus.register("SEND_OTP_V4_SESSION_FAIL", this.sessionFailListener, bus);
        EventBus.register("PHONE_VERIFY_ERROR", this.phoneVerifyErrorListener, bus);
        EventBus.register("PHONE_VERIFY_SUCCESS", this.phoneVerifySuccessListener, bus);
        EventBus.register("LOGIN_FAIL", this.loginFailListener, bus);
    }

    /**
     * Must use the same names, bus and instances as register, or the listeners stay attached to
     * NETWORK_BUS.
     */
    @Override
    public final void unregister() {
        EventBus.BusType bus = EventBus.BusType.NETWORK_BUS;
        EventBus.unregister("OTP_RECEIVED", this.otpReceivedListener, bus);
        EventBus.unregister("SEND_OTP_V4_SESSION_SUCCESS", this.sessionSuccessListener, bus);
        EventBus.unregister("SEND_OTP_V4_SESSION_FAIL", this.sessionFailListener, bus);
        EventBus.unregister("PHONE_VERIFY_ERROR", this.phoneVerifyErrorListener, bus);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", this.phoneVerifySuccessListener, bus);
        EventBus.unregister("LOGIN_FAIL", this.loginFailListener, bus);
    }
}
