/*
 * Reacts to CHECK_NUMBER_VALID results on the network bus for a LoginPresenter, while registered.
 * Every result hides the loading state. A result with the RESPONSE origin reformats a non-blank
 * phone field as the user types. If the presenter has a pending check, the field is validated: an
 * SMS login flow starts when it passes, and a local error is recorded when it fails. The pending
 * flag is cleared either way, so each pending check is acted on once.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.control.AppNavigator;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.ext.TextInputLayoutExtKt;
import com.dalveren.app.tracking.trackingerror.ErrorReporter;
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTracker;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.phonenumber.PhoneNumberResult;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingInfo;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorType;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;

import kotlin.text.StringsKt;

public final class PhoneNumberValidator implements Registrable {

  public final LoginPresenter presenter;

  public PhoneNumberValidator(LoginPresenter loginPresenter) {
    presenter = loginPresenter;
  }

  @Override
  public final void register() {
    AppEventBus.register("CHECK_NUMBER_VALID", checkNumberListener, AppEventBus.BusType.NETWORK_BUS);
  }

  @Override
  public final void unregister() {
    AppEventBus.unregister("CHECK_NUMBER_VALID", checkNumberListener, AppEventBus.BusType.NETWORK_BUS);
  }

  public final EventHandler checkNumberListener = new EventHandler() {
    @Override
    public final void onEvent(EventReceiver eventReceiver) {
      // Event data must be a PhoneNumberResult, or the cast throws.
      PhoneNumberResult event = (PhoneNumberResult)eventReceiver.data;
      LoginPresenter loginPresenter = presenter;
      ILoginSignUpView.DefaultImpls.hideAnimatedLoading(loginPresenter.getView());

      if (event.origin == PhoneNumberResult.Origin.RESPONSE) {
        PhoneLoginView phoneLoginView = loginPresenter.getView();
        // Blank or whitespace-only input is left as typed; a missing EditText reaches
        // formatAsYouType as null.
        if (!StringsKt.isBlank(TextInputLayoutExtKt.getTrimmedText(
            (SppTextInputLayout) phoneLoginView.findViewById(R.id.sppPhoneNumberLayout)))) {
          Context context = phoneLoginView.getContext();
          TextView editText = ((SppTextInputLayout) phoneLoginView.findViewById(R.id.sppPhoneNumberLayout)).getEditText();
          com.dalveren.app.util.PhoneNumberValidator.formatAsYouType(context, editText != null ? editText.getEditableText() : null);
        }
      }

      // This block runs for any origin, not only RESPONSE, whenever a check is pending.
      if (loginPresenter.pendingPhoneCheck) {
        PhoneLoginView phoneLoginView = loginPresenter.getView();
        PhoneLoginView view = phoneLoginView;

        // The layout's own validate() result decides between starting the SMS flow and recording
        // the failure.
        if (((SppTextInputLayout) view.findViewById(R.id.sppPhoneNumberLayout)).validate()) {
          // AppNavigator is prepared with the view's context before the flow controller is created
          // and attached.
          AppNavigator.prepare(view.getContext());
          BaseLoginPresenter loginPresenter2 = view.getPresenter();
          String phoneNumber = TextInputLayoutExtKt.getTrimmedText(
              (SppTextInputLayout) view.findViewById(R.id.sppPhoneNumberLayout));
          SmsLoginFlowController smsLoginFlowController = new SmsLoginFlowController(
              ((PhoneLoginView) loginPresenter2.getView()).getActivity(), phoneNumber,
              ((PhoneLoginView) loginPresenter2.getView()).getLoginStore());
          // fromSource is set before attach, so the controller has it when the flow starts.
          smsLoginFlowController.setFromSource(((PhoneLoginView) loginPresenter2.getView()).getFromSource());
          smsLoginFlowController.attach();
        } else {
          // On failure no flow starts; instead the login flow gets result code 81001 and a local
          // LOGIN_WITH_SMS error with code 1001 is reported.
          FlowTracker.recordFlowResultCode("login", 81001, (String)null);
          LoginErrorTracker errorTracker = LoginErrorTracker.INSTANCE;
          ErrorReporter.reportLocalError(LoginErrorTracker.getTracker(), AccountErrorTrackingInfo.LOGIN_WITH_SMS, AccountErrorType.LOCAL_LOGIN_WITH_SMS, 1001);
        }

        // The flag is cleared after either branch, so later results skip this block until a new
        // check is marked pending.
        loginPresenter.pendingPhoneCheck = false;
      }
    }
  };
}
