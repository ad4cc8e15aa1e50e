package androidx.appcompat.widget

import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment

/**
 * Runs one deferred action chosen by kind; target must have the type that kind casts it to.
 * Kind 10: VerifyOTPFragment.resetInputState's follow-up, which clears the entered OTP.
 * HomeActivity posts kind 6 to its background executor on new intents and deep-link checks; what
 * that task does is not known from its callers, so it does nothing here.
 */
class y0(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val fragment = target as VerifyOTPFragment
                // The wrong code stays visible for a moment, then the input is emptied for a retry.
                (fragment.contentBinding as OtpBinding).otpInput.setText(null)
            }
            else -> {
            }
        }
    }
}
