package androidx.core.view.inputmethod;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.databinding.OtpBinding;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordViewModel;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment;
import com.dalveren.dalnezo.common.util.ResourceUtil;
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore;
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment;
import com.ixbevo.network.gateway.api.HeaderValueProvider;

/**
 * Observers of two screens, chosen by kind.
 * Kind 6, target the forgot-PIN VerifyOTPFragment: the resend cool-down. While the timer runs
 * (type 1, then type 2 with the seconds left) the resend text is off and shows the seconds; at the
 * end (type 3) it is on again.
 * Kind 7, target the LivenessCheckFragment: the check state. The state text shows the state's
 * title (red for the states that ask the user to act) and the detail its instruction; state 11
 * stops the check, as the liveness view does.
 * Kind 9, target a Context: the gateway's app version value (the network client's ssl provider),
 * the version name of the app that context belongs to; "" when it can't be read.
 */
public final class b_2 implements Observer<Object>, HeaderValueProvider {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public String getValue() {
        Context context = (Context) target;
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 7) {
            LivenessCheckFragment fragment = (LivenessCheckFragment) target;
            LivenessCheckCore core = fragment.viewModel3;
            int state = (Integer) value;
            fragment.stateText.setText(core.getStateTitle(state));
            fragment.stateDetailText.setText(core.getStateStringRes(state));
            fragment.stateText.setTextColor(ResourceUtil.getColor(core.getStateCodes().contains(state)
                    ? R.color.sspk_base_color_EE2C4A : R.color.sspk_base_color_DE000000));
            if (state == 11) {
                core.stopCheck(fragment.cameraView, fragment.getActivity());
            }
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
}
