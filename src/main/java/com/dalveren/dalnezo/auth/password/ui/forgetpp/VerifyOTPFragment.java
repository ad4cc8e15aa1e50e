/*
 * OTP step of the forget-password flow. createBinding builds an OtpBinding from
 * spp_fragment_verify_otp. onViewCreated reads the forget-password bean and flow start time from
 * the arguments and observes the OTP phone number. onArgumentsReady disables the next button and
 * wires the OTP input, resend text and next button. It also observes ForgetPasswordViewModel's OTP
 * send error, timer and verify streams. resetInputState restores the input's accent colour and
 * hides the error text. showExceptionPage replaces the hosting activity with ExceptionActivity.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.y0;
import androidx.viewbinding.ViewBinding;

import com.renreren.login.ui.activity.CallbackDispatcher3;
import com.renreren.login.ui.widget.ActionClickListener;
import com.beeasy.renreren.R;
import com.google.android.exoplayer2.q0;
import com.dalveren.dalnezo.auth.auth.model.type.ExceptionPageType;
import com.dalveren.dalnezo.auth.databinding.OtpBinding;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.common.ui.BaseFragment;
import com.dalveren.dalnezo.common.util.MainThreadHandler;
import com.dalveren.app.dynamic.wrapper.WrapperRunnable;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.input.PVerificationInput;

public class VerifyOTPFragment extends BaseFragment {
    public PasswordViewModel viewState;
    /**
     * Starts at construction time and is overwritten from the arguments in onViewCreated whenever
     * arguments exist.
     */
    public long otpFlowStartTime = System.currentTimeMillis();
    /**
     * Stays null when the fragment has no arguments or the bundle lacks key_forget_password_bean.
     */
    public ForgetPasswordBean forgetPasswordBean;
    public ForgetPasswordNavigator navigator;
    /** The captcha view opened when sending the OTP asks for a captcha first; null until then. */
    public PasswordViewModel captchaDialog;

    public static final int flag = 0;

    public VerifyOTPFragment() {
        super();
    }


    @Override
    @NonNull
    public Class<ForgetPasswordViewModel> getViewModelClass() {
        return ForgetPasswordViewModel.class;
    }

    @NonNull
    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        View viewRoot = inflater.inflate(R.layout.spp_fragment_verify_otp, null, false);
        // id is updated before each lookup, so the exception names the first of the six views that
        // is missing.
        int id = R.id.btn_next;
        PButton btnNext = (PButton) viewRoot.findViewById(id);
        if (btnNext != null) {
            id = R.id.verify_otp_error;
            TextView verifyOtpError = (TextView) viewRoot.findViewById(id);
            if (verifyOtpError != null) {
                id = R.id.verify_otp_hint;
                TextView verifyOtpHint = (TextView) viewRoot.findViewById(id);
                if (verifyOtpHint != null) {
                    id = R.id.verify_otp_input;
                    PVerificationInput verifyOtpInput = (PVerificationInput) viewRoot.findViewById(id);
                    if (verifyOtpInput != null) {
                        id = R.id.verify_otp_phone_number;
                        TextView verifyOtpPhoneNumber = (TextView) viewRoot.findViewById(id);
                        if (verifyOtpPhoneNumber != null) {
                            id = R.id.verify_otp_resend;
                            TextView verifyOtpResend = (TextView) viewRoot.findViewById(id);
                            if (verifyOtpResend != null) {
                                return new OtpBinding((LinearLayout) viewRoot, btnNext, verifyOtpError, verifyOtpInput, verifyOtpPhoneNumber, verifyOtpResend);
                            }
                        }
                    }
                }
            }
        }

        String missingId = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onArgumentsReady(@NonNull Bundle args) {
        // Both this method and onViewCreated assign a new navigator, so the later call replaces
        // the earlier one.
        this.navigator = new ForgetPasswordNavigator();
        ((OtpBinding) this.getContentBinding()).nextButton.setEnabled(false);
        ((OtpBinding) this.getContentBinding()).otpInput.setOTPInputListener(new OtpInputListener((OtpBinding) this.getContentBinding()));
        ((OtpBinding) this.getContentBinding()).resendText.setOnClickListener((View.OnClickListener) (new ActionClickListener(this, 4)));
        ((OtpBinding) this.getContentBinding()).nextButton.setOnClickListener((View.OnClickListener) (new ForgetPasswordClickListener(this, (OtpBinding) this.getContentBinding(), 0)));
        // The runnable receives the binding and runs 300 ms later on the main-thread handler, not
        // during this call.
        MainThreadHandler.getInstance().postDelayed(new WrapperRunnable((OtpBinding) this.getContentBinding(), 6), 300L);
        ((ForgetPasswordViewModel) this.getViewModel()).sendOtpErrorLiveData.observe(this.getViewLifecycleOwner(), new CallbackDispatcher3(this, 9));
        ((ForgetPasswordViewModel) this.getViewModel()).timerStateLiveData.observe(this.getViewLifecycleOwner(), new androidx.core.view.inputmethod.b_2(this, 6));
        ((ForgetPasswordViewModel) this.getViewModel()).verifyOtpSuccessLiveData.observe(this.getViewLifecycleOwner(), new com.google.android.exoplayer2.z(this, 7));
        ((ForgetPasswordViewModel) this.getViewModel()).verifyOtpErrorLiveData.observe(this.getViewLifecycleOwner(), new com.google.android.datatransport.runtime.scheduling.persistence.q(this, 6));
    }

    public final void resetInputState() {
        PVerificationInput verificationInput = ((OtpBinding) this.getContentBinding()).otpInput;
        // Restoring the paint colour does not redraw the view by itself. invalidate() forces the
        // next draw to use the accent colour.
        verificationInput.textPaint.setColor(verificationInput.accentColor);
        verificationInput.invalidate();
        // A second step runs 500 ms later on the main-thread handler, while the error text is
        // hidden at once.
        MainThreadHandler.getInstance().postDelayed( new y0(this, 10), 500L);
        ((OtpBinding) this.getContentBinding()).errorText.setVisibility(View.GONE);
    }

    public final void showExceptionPage(@ExceptionPageType int exceptionType, String infoContent) {
        // An explicit Intent to ExceptionActivity, carrying the type and info in an ExceptionBean
        // under key_exception_bean.
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), ExceptionActivity.class);
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.exceptionType = exceptionType;
        exceptionBean.info = infoContent;
        intent.putExtra("key_exception_bean", exceptionBean);
        // getActivity() must be non-null here, because both this call and finish() dereference it.
        // Finishing right after the start means back navigation does not return to the OTP screen.
        this.getActivity().startActivity(intent);
        this.getActivity().finish();
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // With no arguments, the bean stays null and the start time keeps its construction value.
        if (arguments != null) {
            this.forgetPasswordBean = (ForgetPasswordBean) arguments.getSerializable("key_forget_password_bean");
            // Bundle.getLong returns 0 when the key is absent, so the start time becomes 0 and not
            // the construction time.
            this.otpFlowStartTime = arguments.getLong("key_forget_password_otp_flow_start_time");
        }

        this.navigator = new ForgetPasswordNavigator();
        androidx.appcompat.d.f(((OtpBinding) this.getContentBinding()).phoneNumberText, "roboto_medium.ttf");
        ((ForgetPasswordViewModel) this.getViewModel()).otpPhoneNumLiveData.observe(this.getViewLifecycleOwner(), new q0(this, 4));
    }

}
