/*
 * Drives the SMS-based sign-up steps by reacting to network-bus events and advancing a shared
 * SignUpFlowController, whose fields (phoneNumber, password, deviceId, operationType, userData,
 * request) carry state between steps. A verified OTP stores its token as the password and asks
 * whether the phone number already has an account. An existing account leads to a user-info lookup
 * and the existed-user screen. Certain account-lookup failure codes, or a successful unbind, lead
 * instead to the controller's register request. register() must run before any handler can fire,
 * and unregister() must be called with the same listener instances so that none stay on the bus.
 */
package com.dalveren.app.ui.auth2.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.view.v0;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.domain.interactor.SignUpInteractor;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.network.processors.spp.RegisterProcessor;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.tracking.trackingerror.ErrorReporter;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.auth.login.NewLoginEventData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpEvent;
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTracker;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.ui.auth2.otp.OtpFlow;
import com.dalveren.app.ui.auth2.otp.v4.OtpEventData;
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData;
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.relink.RelinkCallback;
import com.dalveren.app.ui.auth2.signup2.LoginBaseActivity;
import com.dalveren.app.ui.auth2.signup2.SignUpBasePresenter;
import com.dalveren.app.ui.auth2.signup2.SignUpDataPresenter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;
import com.dalveren.app.web.protocol.IvsLoginData;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Holds one final EventHandler per subscribed event name. Each handler reads its payload from
 * eventReceiver.data with an unchecked cast, so a payload of another type for that event name
 * fails with a ClassCastException inside the handler.
 */
public final class SignUpFlow implements Registrable {
    /**
     * Shared by every handler and never reassigned, so all handlers read and write the state of
     * one controller.
     */
    public final SignUpFlowController flowController;
    /**
     * Handles PHONE_VERIFY_ERROR: logs the code and requestId from the ProcessorResponse and only
     * clears the loading state, leaving the screen as it is.
     */
    public final EventHandler phoneVerifyErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ProcessorResponse processorResponse = (ProcessorResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            // Fails fast with a NullPointerException if the flow was built with a null controller,
            // before any logging or UI work.
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onOtpVerifyError! errorCode=");
            builder.append(processorResponse.code);
            builder.append(", errorMsg=");
            builder.append(processorResponse.requestId);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            signUpFlowController.hideLoading();
        }
    };
    /**
     * Handles CHECK_UNBIND_PHONE_BY_VCODE_DONE. A null response, a success and a failure each take
     * their own branch: an error-toast impression, starting the sign-up interactor, or handing the
     * stored userData back to the activity.
     */
    public final EventHandler checkUnbindPhoneListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            BaseResponse baseResponse = (BaseResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onCheckUnbindPhoneByVCodeDone! errorCode=");
            // The payload may be null here, so both log fields fall back to null and print as
            // "null" rather than throwing.
            builder.append(baseResponse != null ? Integer.valueOf(baseResponse.errorCode) : null);
            builder.append(", errorMsg=");
            builder.append(baseResponse != null ? baseResponse.errorMsg : null);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            signUpFlowController.hideLoading();
            // A null response is treated as an error: it is logged as an "error_toast" section
            // impression when the activity has a tracking context.
            if (baseResponse == null) {
                v0.m();
                BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
                if (trackContext2 != null) {
                    trackContext2.logSectionImpression("error_toast");
                }
            } else if (baseResponse.isSuccess()) {
                // A success only proceeds while an activity is attached. Without one, the event is
                // dropped after the loading state is cleared.
                if (signUpFlowController.getActivity() != null) {
                    SignUpBasePresenter signUpBasePresenter = signUpFlowController.getSignUpView();
                    // Only a SignUpDataPresenter exposes the interactor that this branch needs.
                    // Any other presenter type is just logged and the step ends.
                    if (signUpBasePresenter instanceof SignUpDataPresenter) {
                        SignUpDataPresenter signUpDataPresenter = (SignUpDataPresenter) signUpBasePresenter;
                        SignUpInteractor signUpInteractor = signUpDataPresenter.interactor;
                        String str = signUpFlowController.password;
                        String str2 = signUpFlowController.phoneNumber;
                        String str3 = signUpFlowController.deviceId;
                        int i = signUpFlowController.operationType;
                        // The interactor takes the controller's current password, phone number,
                        // device id and operation type before execute(). The password is the OTP
                        // token stored by the PHONE_VERIFY_SUCCESS handler, so that step must have
                        // run first for it to be set.
                        signUpInteractor.password = str;
                        signUpInteractor.phoneNumber = str2;
                        signUpInteractor.deviceId = str3;
                        signUpInteractor.operationType = i;
                        signUpInteractor.execute();
                    } else {
                        Logger.log("unbindPhoneByVcode Failed! Not SppSignUpPresenter.");
                    }
                }
            } else {
                // A non-success response returns control to the activity through RelinkCallback
                // with the userData loaded earlier. Activities that do not implement the callback
                // get nothing.
                Activity activity = signUpFlowController.getActivity();
                RelinkCallback relinkCallback = activity instanceof RelinkCallback ? (RelinkCallback) activity : null;
                if (relinkCallback != null) {
                    relinkCallback.onUserDataReady(signUpFlowController.userData);
                }
            }
        }
    };
    /**
     * Handles UNBIND_PHONE_BY_VCODE_DONE. Unlike the check handler above, the whole result
     * handling is skipped when no activity is attached, including the null-response tracking.
     */
    public final EventHandler unbindPhoneListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            BaseResponse baseResponse = (BaseResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onUnbindPhoneByVCodeDone errorCode=");
            builder.append(baseResponse != null ? Integer.valueOf(baseResponse.errorCode) : null);
            builder.append(", errorMsg=");
            builder.append(baseResponse != null ? baseResponse.errorMsg : null);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            signUpFlowController.hideLoading();
            if (signUpFlowController.getActivity() != null) {
                if (baseResponse == null) {
                    v0.m();
                    BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
                    if (trackContext2 != null) {
                        trackContext2.logSectionImpression("error_toast");
                    }
                } else if (baseResponse.isSuccess()) {
                    // A successful unbind continues the flow by registering the account, reusing
                    // the same controller request that the account-lookup handler sends for codes
                    // 4 and 16.
                    signUpFlowController.sendRegisterRequest();
                    // The reclaim event is tracked only after the register request, and only for a
                    // success response.
                    AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.INSTANCE;
                    AppsFlyerHelper.trackEvent("login_via_reclaim");
                } else {
                    // On failure, the stored userData goes back through RelinkCallback, as in the
                    // check-unbind handler.
                    Activity activity = signUpFlowController.getActivity();
                    RelinkCallback relinkCallback = activity instanceof RelinkCallback ? (RelinkCallback) activity : null;
                    if (relinkCallback != null) {
                        relinkCallback.onUserDataReady(signUpFlowController.userData);
                    }
                }
            }
        }
    };
    /**
     * Handles LOGIN_FAIL. It logs, reports the failure against the controller's request under
     * SIGN_UP_WITH_SMS, clears loading, and then routes the response to a view chosen by the
     * activity type.
     */
    public final EventHandler loginFailListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ProcessorResponse processorResponse = (ProcessorResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onLoginFailed! errorCode=");
            builder.append(processorResponse.code);
            builder.append(", errorMsg=");
            builder.append(processorResponse.requestId);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            // The controller's request field is passed with the code so that the tracked error can
            // be tied to the request that failed.
            LoginErrorTracker.trackError(AccountErrorTrackingInfo.SIGN_UP_WITH_SMS, signUpFlowController.request, processorResponse.code);
            signUpFlowController.hideLoading();
            Activity activity = signUpFlowController.getActivity();
            ILoginSignUpView iLoginSignUpView = null;
            // The view is looked up per activity type: the relink controller for SignUpActivity
            // and the login view for LoginBaseActivity. Any other activity, or no activity, leaves
            // it null.
            if (activity instanceof SignUpActivity) {
                iLoginSignUpView = ((SignUpActivity) activity).relinkController;
            } else if (activity instanceof LoginBaseActivity) {
                iLoginSignUpView = ((LoginBaseActivity) activity).loginView;
            }
            if (iLoginSignUpView != null) {
                int i = processorResponse.code;
                // The code is matched case by case. 9 shows requestId as an inline message, 25
                // shows it in a dialog, and 98 navigates away. Any other value, for example 3,
                // falls to onLoginFailure with the whole response.
                if (i == 9) {
                    iLoginSignUpView.showErrorMessage(processorResponse.requestId, false);
                } else if (i == 25) {
                    iLoginSignUpView.showErrorDialog(processorResponse.requestId, false);
                } else if (i != 98) {
                    iLoginSignUpView.onLoginFailure(processorResponse);
                } else {
                    // Code 98 reads ivs_flow_no and ivs_token from the response body, so that body
                    // must be present. It opens the "n/IVS_LOGIN" route with both values and the
                    // constant 2, then finishes the view's activity so that the user does not come
                    // back to this screen.
                    Navigator navigator = iLoginSignUpView.getNavigator();
                    ResponseCommon responseCommon = processorResponse.response;
                    navigator.navigate("n/IVS_LOGIN", new IvsLoginData(responseCommon.ivs_flow_no, responseCommon.ivs_token, 2));
                    iLoginSignUpView.getActivity().finish();
                }
            } else {
                // With no view to show the error, an exception is created and caught at once only
                // so that the non-fatal tracker receives a stack trace tagged "SignUpFlow". The
                // flow itself does not stop.
                try {
                    throw new RuntimeException("View is null");
                } catch (Exception e) {
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "SignUpFlow");
                }
            }
        }
    };
    /**
     * Handles ACCOUNT_FOUND_SUCCESS: the phone number already has an account, so the user info for
     * the returned userid is requested next. GET_USER_INFO_LOAD or GET_USER_INFO_ERROR then
     * carries the flow on.
     */
    public final EventHandler accountFoundSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ResponseCommon responseCommon = (ResponseCommon) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onAccountFoundSuccess", null, 6);
            new GetUserInfoRequest().requestUserInfo(responseCommon.userid);
        }
    };
    /**
     * Handles ACCOUNT_FOUND_FAIL, which arrives after the AccountExistRequest sent when the OTP
     * was verified.
     */
    public final EventHandler accountFoundFailListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ProcessorResponse processorResponse = (ProcessorResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onAccountFoundFail! errorCode=");
            builder.append(processorResponse.code);
            builder.append(", errorMsg=");
            builder.append(processorResponse.requestId);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            int i = processorResponse.code;
            // Codes 4 and 16 do not go down the error path. They finish the sign-up through
            // the register request, but only while an activity is still attached.
            if (i == 4 || i == 16) {
                if (signUpFlowController.getActivity() != null) {
                    signUpFlowController.sendRegisterRequest();
                    return;
                }
                return;
            }
            // Picks the message for display and tracking. A non-empty requestId is used as it
            // stands. Otherwise code -100 gives the network-error string, code 1 the
            // invalid-phone-number string, and anything else the system-error string. For example,
            // code 7 with an empty requestId yields the system-error text.
            String requestId = !TextUtils.isEmpty(processorResponse.requestId) ? processorResponse.requestId : processorResponse.code != -100 ? processorResponse.code != 1 ? androidx.appcompat.g.S(R.string.sp_system_error) : androidx.appcompat.g.S(R.string.sp_invalid_phone_number) : androidx.appcompat.g.S(R.string.sp_network_error);
            v0.o(requestId);
            BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
            if (trackContext2 != null) {
                JsonObject jsonObject = new JsonObject();
                // The code and the chosen message go into one JsonObject under "error_code" and
                // "error_message", which is logged as a single-item list of error-toast
                // impressions.
                androidx.constraintlayout.motion.widget.f.c(processorResponse.code, jsonObject, "error_code", "error_message", requestId);
                Unit unit = Unit.INSTANCE;
                trackContext2.logErrorToastImpressions(CollectionsKt.listOf(jsonObject));
            }
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            // Reported under CMD_ACCOUNT_EXIST so that this failure can be told apart from the
            // user-info and register failures, which are reported with their own types.
            ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.SIGN_UP_WITH_SMS, AccountErrorType.CMD_ACCOUNT_EXIST, processorResponse.code);
        }
    };
    /**
     * Handles GET_USER_INFO_LOAD with a list of users for the account found earlier.
     */
    public final EventHandler userInfoLoadListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            List list = (List) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onUserInfoLoadSuccess", null, 6);
            // Continues only with exactly one user and an attached activity. An empty list or
            // several users, for example two, finish the activity after an "error_toast"
            // impression. With no activity there is nothing to finish and the event is dropped.
            if (list.size() != 1 || signUpFlowController.getActivity() == null) {
                Activity activity = signUpFlowController.getActivity();
                if (activity != null) {
                    v0.m();
                    BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
                    if (trackContext2 != null) {
                        trackContext2.logSectionImpression("error_toast");
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            // The loaded user is kept on the controller so that later relink callbacks in the
            // unbind handlers can hand it back.
            signUpFlowController.userData = (UserData) list.get(0);
            UserData userData = signUpFlowController.userData;
            if (userData != null) {
                // The phone number typed in this flow is copied onto the loaded user before that
                // user goes to the next screen.
                userData.setPhoneNumber(signUpFlowController.phoneNumber);
            }
            Activity activity2 = signUpFlowController.getActivity();
            int defaultFlag = ExistedUserActivity_.defaultFlag;
            // ExistedUserActivity_ receives the user and the controller's fromSource as the
            // "userData" and "fromSource" extras.
            Intent putExtra = new Intent(activity2, ExistedUserActivity_.class).putExtra("userData", signUpFlowController.userData).putExtra("fromSource", signUpFlowController.getFromSource());
            if (activity2 instanceof Activity) {
                // A request code of -1 makes startActivityForResult behave like a plain start, so
                // no result comes back to this activity.
                androidx.core.app.ActivityCompat.startActivityForResult(activity2, putExtra, -1, null);
            } else {
                activity2.startActivity(putExtra, null);
            }
            // The current screen is finished after launching the existed-user screen, so back
            // navigation does not return to sign-up.
            Activity activity3 = signUpFlowController.getActivity();
            if (activity3 != null) {
                activity3.finish();
            }
        }
    };
    /**
     * Handles GET_USER_INFO_ERROR, whose payload is a bare Integer error code and carries no
     * message.
     */
    public final EventHandler userInfoErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            int intValue = ((Integer) eventReceiver.data).intValue();
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onUserInfoLoadError!  errorCode=" + intValue, null, 6);
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.SIGN_UP_WITH_SMS, AccountErrorType.CMD_GET_USER_INFO, intValue);
            Activity activity = signUpFlowController.getActivity();
            if (activity != null) {
                // Only -100 is mapped to the network-error string. Every other code shows the
                // system-error string.
                v0.o(intValue == -100 ? androidx.appcompat.g.S(R.string.sp_network_error) : androidx.appcompat.g.S(R.string.sp_system_error));
                BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
                if (trackContext2 != null) {
                    JsonObject jsonObject = new JsonObject();
                    // The tracked message is an empty string, because this payload holds no server
                    // text. This differs from the account-lookup handler, which tracks the
                    // displayed message.
                    androidx.constraintlayout.motion.widget.f.c(intValue, jsonObject, "error_code", "error_message", "");
                    Unit unit = Unit.INSTANCE;
                    trackContext2.logErrorToastImpressions(CollectionsKt.listOf(jsonObject));
                }
                // The error ends the sign-up screen after the message and tracking, and does not
                // offer a retry here.
                activity.finish();
            }
        }
    };
    /**
     * Handles PHONE_VERIFY_SUCCESS, the point where a verified OTP moves the flow on to the
     * account-existence check.
     */
    public final EventHandler otpVerifySuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            PhoneSignUpEvent phoneSignUpEvent = (PhoneSignUpEvent) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onOtpVerifySuccess", null, 6);
            // The verification token is stored in the controller's password field. The
            // check-unbind handler later passes this field to the sign-up interactor.
            signUpFlowController.password = phoneSignUpEvent.token;
            // Asks whether the controller's phone number already has an account. The result
            // arrives as ACCOUNT_FOUND_SUCCESS or ACCOUNT_FOUND_FAIL.
            new AccountExistRequest().start(signUpFlowController.phoneNumber);
            signUpFlowController.showLoading();
        }
    };
    /**
     * Handles CHECK_CAPTCHA_SUCCEEDED: the String payload, the activity, the source and the user
     * store are passed to the shared OTP helper to pick and start an OTP channel.
     */
    public final EventHandler captchaSucceededListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            String str = (String) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onCheckCaptchaSucceeded", null, 6);
            OtpFlow.OtpFlowHelpers.applyOtpChannel(signUpFlowController, signUpFlowController.getActivity(), signUpFlowController.getFromSource(), str, signUpFlowController.userStore);
        }
    };
    /**
     * Handles NEW_LOGIN: it logs and clears the loading state. The NewLoginEventData payload is
     * cast but not otherwise read.
     */
    public final EventHandler newLoginListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            NewLoginEventData newLoginEventData = (NewLoginEventData) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onNewLogin", null, 6);
            signUpFlowController.hideLoading();
            boolean isSignUpActivity = signUpFlowController.getActivity() instanceof SignUpActivity;
        }
    };
    /**
     * Handles REGISTER_SUCCESS by logging only. Any further step after registration is left to
     * other listeners of this event.
     */
    public final EventHandler registerSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ResponseCommon responseCommon = (ResponseCommon) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onRegisterSuccess", null, 6);
        }
    };
    /**
     * Handles REGISTER_ERROR, the failure of the register request sent from the unbind or
     * account-lookup handlers.
     */
    public final EventHandler registerErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ProcessorResponse processorResponse = (ProcessorResponse) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onRegisterError! errorCode=");
            builder.append(processorResponse.code);
            builder.append(", errorMsg=");
            builder.append(processorResponse.requestId);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            signUpFlowController.hideLoading();
            // The shared RegisterProcessor error toaster shows the message, unlike the other
            // failure handlers here, which choose their own text.
            RegisterProcessor.errorToaster.showError(processorResponse);
            BaseTracker trackContext2 = TrackingHelper.getTrackContext2(signUpFlowController.getActivity());
            if (trackContext2 != null) {
                JsonObject jsonObject = new JsonObject();
                // Code and requestId are tracked as separate properties, with requestId unchanged
                // even when empty.
                jsonObject.addProperty("error_code", processorResponse.code);
                jsonObject.addProperty("error_message", processorResponse.requestId);
                Unit unit = Unit.INSTANCE;
                trackContext2.logErrorToastImpressions(CollectionsKt.listOf(jsonObject));
            }
            LoginErrorTracker loginErrorTracker = LoginErrorTracker.INSTANCE;
            // Reported under CMD_REGISTER so that register failures are counted apart from the
            // account-exist and user-info steps.
            ErrorReporter.reportApiError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.SIGN_UP_WITH_SMS, AccountErrorType.CMD_REGISTER, processorResponse.code);
        }
    };
    /**
     * Handles START_SEND_OTP_V4_SESSION by showing loading while the OTP session is started.
     * SEND_OTP_V4_SESSION_SUCCESS or either settings result clears it.
     */
    public final EventHandler sendOtpSessionListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            // Unlike the other handlers, this one does not null-check the controller first, but a
            // null controller still throws here through the dereference.
            SignUpFlow.this.flowController.showLoading();
        }
    };
    /**
     * Handles GET_SETTINGS_V2_SUCCESS: clears loading, then the shared OTP helper acts on the
     * returned settings with the controller's activity, source and user store.
     */
    public final EventHandler getSettingsSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            OtpSettingsEventData otpSettingsEventData = (OtpSettingsEventData) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onGetSettingsV2Success", null, 6);
            signUpFlowController.hideLoading();
            OtpFlow.OtpFlowHelpers.handleOtpResult(signUpFlowController, signUpFlowController.getActivity(), signUpFlowController.getFromSource(), otpSettingsEventData, signUpFlowController.userStore);
        }
    };
    /**
     * Handles GET_SETTINGS_V2_FAIL: logs the errorCode and errorMessage from the payload, clears
     * loading and shows the shared OTP error dialog for them.
     */
    public final EventHandler getSettingsFailListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            OtpEventData otpEventData = (OtpEventData) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            StringBuilder builder = new StringBuilder("SppAuth-signUp onGetSettingsFail! errorCode=");
            builder.append(otpEventData.errorCode);
            builder.append(", errorMsg=");
            builder.append(otpEventData.errorMessage);
            SpLoggerHelper.log$default(spLoggerHelper, builder.toString(), null, 6);
            signUpFlowController.hideLoading();
            OtpFlow.OtpFlowHelpers.showErrorDialog(signUpFlowController.getActivity(), otpEventData);
        }
    };
    /**
     * Handles SEND_OTP_V4_SESSION_SUCCESS by clearing the loading state shown when the session
     * started.
     */
    public final EventHandler sendOtpV4SuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            OtpEventData otpEventData = (OtpEventData) eventReceiver.data;
            SignUpFlowController signUpFlowController = SignUpFlow.this.flowController;
            Objects.requireNonNull(signUpFlowController);
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "SppAuth-signUp onSendOtpV4SessionSuccess}", null, 6);
            signUpFlowController.hideLoading();
        }
    };

    /**
     * The controller is stored as given. Handlers check it for null only when an event arrives,
     * not here.
     */
    public SignUpFlow(SignUpFlowController signUpFlowController) {
        this.flowController = signUpFlowController;
    }

    /**
     * Subscribes all 17 handlers on NETWORK_BUS, each under its own event name. Calling it twice
     * without unregister() in between may register the same handler twice, depending on the bus.
     */
    @Override
    public final void register() {
        EventBus.register("PHONE_VERIFY_ERROR", this.phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHECK_UNBIND_PHONE_BY_VCODE_DONE", this.checkUnbindPhoneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UNBIND_PHONE_BY_VCODE_DONE", this.unbindPhoneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", this.otpVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", this.captchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("REGISTER_SUCCESS", this.registerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("REGISTER_ERROR", this.registerErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("START_SEND_OTP_V4_SESSION", this.sendOtpSessionListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_SETTINGS_V2_SUCCESS", this.getSettingsSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_SETTINGS_V2_FAIL", this.getSettingsFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEND_OTP_V4_SESSION_SUCCESS", this.sendOtpV4SuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Removes the same 17 name and handler pairs from NETWORK_BUS. Because the handler fields are
     * final, these are the same instances that register() added, so the removal matches them.
     */
    @Override
    public final void unregister() {
        EventBus.unregister("PHONE_VERIFY_ERROR", this.phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHECK_UNBIND_PHONE_BY_VCODE_DONE", this.checkUnbindPhoneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UNBIND_PHONE_BY_VCODE_DONE", this.unbindPhoneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", this.otpVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", this.captchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("REGISTER_SUCCESS", this.registerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("REGISTER_ERROR", this.registerErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("START_SEND_OTP_V4_SESSION", this.sendOtpSessionListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_SETTINGS_V2_SUCCESS", this.getSettingsSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_SETTINGS_V2_FAIL", this.getSettingsFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEND_OTP_V4_SESSION_SUCCESS", this.sendOtpV4SuccessListener, EventBus.BusType.NETWORK_BUS);
    }
}
