package androidx.core.view.inputmethod;

import android.widget.TextView;

import androidx.lifecycle.v;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.databinding.OtpBinding;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordViewModel;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment;
import com.dalveren.dalnezo.common.util.ResourceUtil;
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore;
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment;

/**
 * A screen's observer, chosen by kind. Kind 6, target the forgot-PIN VerifyOTPFragment: the resend
 * cool-down; while the timer runs (type 1, then type 2 with the seconds left) the resend text is
 * off and shows the seconds; at the end (type 3) it is on again. Kind 7, target the
 * LivenessCheckFragment: the check state; its title and instruction go to the state texts, the
 * title red for a state the user must correct.
 */
public final class b_2 implements v<Object> {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void f(Object value) {
        if (kind == 7) {
            showCheckState((LivenessCheckFragment) target, (Integer) value);
            return;
        }
        ForgetPasswordViewModel.OtpState state = (ForgetPasswordViewModel.OtpState) value;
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

    private static void showCheckState(LivenessCheckFragment fragment, int state) {
        LivenessCheckCore core = fragment.viewModel3;
        fragment.stateText.setText(core.getStateTitle$app(state));
        fragment.stateDetailText.setText(core.getStateStringRes$app(state));
        fragment.stateText.setTextColor(ResourceUtil.getColor(core.getStateCodes$app().contains(state)
                ? R.color.sspk_base_color_EE2C4A : R.color.sspk_base_color_DE000000));
    }
}
