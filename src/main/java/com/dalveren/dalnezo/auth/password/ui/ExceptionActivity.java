/*
 * Shows an error screen for the password flow and reports how it ends to the callback held by
 * PasswordManager. createBinding inflates the layout and checks it, ExceptionViewModel publishes
 * an ExceptionBean from the arguments, and the observer set up in onCreate fills the title, icon,
 * text and the two buttons from that bean. The back key, the OK button in its default wiring and a
 * successful verify dialog all end in finishWithError. finishWithError closes the activity, passes
 * one error code to the stored callback and then clears it.
 */
package com.dalveren.dalnezo.auth.password.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.auth2.signup2.ClickHandler;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.databinding.ExceptionBinding;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.common.ui.BaseActivity;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.button.POutLineButton;
import com.ixbevo.basesdk.util.TrackingUtil;

import java.util.Objects;

public class ExceptionActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Refers back to this activity once onCreate has run and is null before that; the button
     * listeners and ExceptionCallback pass it on to helpers.
     */
    public ExceptionActivity activityInstance;

    @Override
    @NonNull
    public final Class<ExceptionViewModel> getViewModelClass() {
        return ExceptionViewModel.class;
    }

    @Override
    @NonNull
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.spp_activity_exception, null, false);
        // id of the view that is checked next, reported if it is missing
        int missingId = R.id.exception_icon;
        // Each required child is looked up in turn, and missingId is moved forward before each
        // lookup so the first missing view is the one reported.
        ImageView icon = (ImageView) view.findViewById(R.id.exception_icon);
        if (icon != null) {
            missingId = R.id.exception_info;
            TextView info = (TextView) view.findViewById(R.id.exception_info);
            if (info != null) {
                missingId = R.id.exception_ok_btn;
                POutLineButton okButton = (POutLineButton) view.findViewById(R.id.exception_ok_btn);
                if (okButton != null) {
                    missingId = R.id.exception_support_btn;
                    PButton supportButton = (PButton) view.findViewById(R.id.exception_support_btn);
                    if (supportButton != null) {
                        missingId = R.id.exception_title;
                        TextView title = (TextView) view.findViewById(R.id.exception_title);
                        if (title != null) {
                            return new ExceptionBinding((ConstraintLayout) view, icon, info,
                                    okButton, supportButton, title);
                        }
                    }
                }
            }
        }
        // Example: if exception_ok_btn is absent, missingId was set to that id just before its
        // lookup, so the exception message ends with that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wires the OK button in mode 0, so a tap calls finishWithError(null) and reports the bean's
     * own error code; the observer in onCreate sets a different listener on the same button when a
     * valid second button info is given.
     */
    @Override
    public final void onArgumentsReady(@NonNull Bundle arguments) {
        androidx.appcompat.d.f(((ExceptionBinding) getBinding()).exceptionTitle, "roboto_medium.ttf");
        ((ExceptionBinding) getBinding()).exceptionOkBtn.setOnClickListener(new ExceptionClickListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the observer is registered, so listeners built inside it pass a non-null
        // activityInstance to the verify dialog.
        this.activityInstance = this;
        ExceptionBinding binding = (ExceptionBinding) getBinding();
        ((ExceptionViewModel) getViewModel()).exceptionBean.observe(this, exceptionBean -> {
            // LiveData starts without a value, so this observer runs only after handleArguments
            // publishes a bean; a null value leaves the screen as inflated.
            if (exceptionBean == null) {
                return;
            }
            // Only the error code is sent, converted to a string, in the last argument.
            TrackingUtil.track("exception_error",
                    null,
                    null,
                    null,
                    String.valueOf(exceptionBean.errorCode));
            binding.exceptionTitle.setText(exceptionBean.titleResId);
            binding.exceptionIcon.setImageResource(exceptionBean.icon);
            binding.exceptionInfo.setText(exceptionBean.info);
            final VerifyButtonInfo firstInfo = exceptionBean.firstButtonInfo;
            final VerifyButtonInfo secondInfo = exceptionBean.secondButtonInfo;
            // A valid first button info shows the support button wired to the verify dialog;
            // without one, supportBtnType alone decides what shows.
            if (firstInfo != null && firstInfo.isValid()) {
                binding.exceptionSupportBtn.setVisibility(View.VISIBLE);
                binding.exceptionSupportBtn.setText(R.string.auth_service_button_forgot_pin_2);
                binding.exceptionSupportBtn.setOnClickListener(new FirstButtonClickListener(this, firstInfo));
                // A valid second button info gives the OK button its text and a verify dialog;
                // without it, supportBtnType 1 hides OK and 2 shows it with the listener from
                // onArgumentsReady.
                if (secondInfo != null && secondInfo.isValid()) {
                    binding.exceptionOkBtn.setVisibility(View.VISIBLE);
                    binding.exceptionOkBtn.setText(secondInfo.text);
                    binding.exceptionOkBtn.setOnClickListener(new SecondButtonClickListener(this, secondInfo));
                } else {
                    switch (exceptionBean.supportBtnType) {
                        case 1:
                            binding.exceptionOkBtn.setVisibility(View.GONE);
                            break;
                        case 2:
                            binding.exceptionOkBtn.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Example: exceptionType 1 yields supportBtnType 1, so only the support button
                // shows, with a ClickHandler in mode 2; exceptionType 2 or any other yields 2 and
                // both buttons show. Type 0 hides the support button and leaves OK as inflated.
                switch (exceptionBean.supportBtnType) {
                    case 0:
                        binding.exceptionSupportBtn.setVisibility(View.GONE);
                        break;
                    case 1:
                        binding.exceptionSupportBtn.setVisibility(View.VISIBLE);
                        binding.exceptionSupportBtn.setText(R.string.auth_service_button_forgot_pin_2);
                        binding.exceptionOkBtn.setVisibility(View.GONE);
                        binding.exceptionSupportBtn.setOnClickListener(new ClickHandler(this, 2));
                        break;
                    case 2:
                        binding.exceptionOkBtn.setVisibility(View.VISIBLE);
                        binding.exceptionSupportBtn.setVisibility(View.VISIBLE);
                        binding.exceptionSupportBtn.setText(R.string.auth_service_button_forgot_pin_2);
                        binding.exceptionSupportBtn.setOnClickListener(new ClickHandler(this, 2));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Called by both verify callbacks after the dialog succeeds. actionType 2 ends the screen with
     * code 26; any other value reports the bean's own code. A null activity throws at once, and a
     * null buttonInfo throws on the field read.
     */
    public static void handleVerified(ExceptionActivity activity, VerifyButtonInfo buttonInfo) {
        Objects.requireNonNull(activity);
        if (buttonInfo.actionType == 2) {
            activity.finishWithError(26);
        } else {
            activity.finishWithError(null);
        }
    }

    /**
     * Does not call super; the screen is closed through finishWithError so the stored callback
     * still hears that the user left.
     */
    @Override
    public final void onBackPressed() {
        finishWithError(null);
    }

    /**
     * A non-null code replaces the bean's errorCode in the report; null keeps the bean's.
     */
    public final void finishWithError(Integer code) {
        // Avoids a second finish when the screen is already closing; the reporting below still
        // runs but finds the callback cleared after the first report.
        if (!isFinishing()) {
            finish();
        }
        PasswordManager passwordManager = PasswordManager.Holder.INSTANCE;
        if (passwordManager.exceptionCallback != null) {
            ExceptionBean exceptionBean = ((ExceptionViewModel) getViewModel()).exceptionBean.getValue();
            // Without a bean nothing is reported and the callback stays set. Example: a bean
            // errorCode of 5 with code 26 sends onError(26, 26, "", ""), then the callback is
            // cleared so later exits do not report again.
            if (exceptionBean != null) {
                int errorCode = exceptionBean.errorCode;
                if (code != null) {
                    errorCode = code;
                }
                passwordManager.exceptionCallback.onError(errorCode, errorCode, "", "");
                passwordManager.exceptionCallback = null;
            }
        }
    }
}
