package androidx.core.view.inputmethod;

import android.widget.TextView;

import androidx.lifecycle.v;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.databinding.OtpBinding;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordViewModel;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment;

/**
 * The forgot-PIN OTP screen's observer of the resend cool-down (kind 6, target the
 * VerifyOTPFragment): while the timer runs (type 1, then type 2 with the seconds left) the resend
 * text is off and shows the seconds; at the end (type 3) it is on again.
 */
public final class b_2 implements v<ForgetPasswordViewModel.OtpState> {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void f(ForgetPasswordViewModel.OtpState state) {
        VerifyOTPFragment fragment = (VerifyOTPFragment) target;
        TextView resendText = ((OtpBinding) fragment.getContentBinding()).resendText;
        if (state.getType() == 3) {
            resendText.setEnabled(true);
            resendText.setText(R.string.auth_service_button_resend_otp);
        } else {
            resendText.setEnabled(false);
            if (state.getType() == 2) {
                resendText.setText(fragment.getString(R.string.auth_service_text_resend_otp_in, state.getValueInt()));
            }
        }
    }
}
