/*
 * Confirmation screen for creating a PIN. Like the first-entry screen, it builds its binding by
 * hand from its own layout, logs a page view, and wires up the passcode input and the secure
 * keyboard. Unlike that screen, it observes five ViewModel events and reads its tracking data from
 * the view model's trackingBean. All observers use viewLifecycleOwner, so they are removed when
 * the fragment's view is destroyed.
 */
package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.renreren.login.ui.activity.MediaComponentFactory
import com.beeasy.renreren.R
import com.google.android.exoplayer2.a0
import com.google.android.exoplayer2.p0
import com.dalveren.app.errorhandler.dialog.ClickForwarder
import com.dalveren.dalnezo.auth.databinding.ChangePinReEnterBinding
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.common.util.MainThreadHandler
import com.ixbevo.basesdk.util.PayLogUtil

class ChangePinReEnterFragment : BaseFragment<ChangePinReEnterBinding, ChangePinReEnterViewModel>() {

    override val viewModelClass: Class<ChangePinReEnterViewModel>
        get() = ChangePinReEnterViewModel::class.java

    override fun createBinding(inflater: LayoutInflater): ChangePinReEnterBinding {
        // The root must be a ConstraintLayout because it is cast to one when the binding is built.
        val view = inflater.inflate(R.layout.spp_fragment_change_psw_re_enter, null, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.blank_space
        // Each lookup is preceded by moving missingId forward, so the exception names the first
        // absent view. For example, if change_psw_tips_reenter is missing, that id is reported and
        // the title and keyboard are never looked up.
        val blankSpace = view.findViewById<View>(R.id.blank_space)
        if (blankSpace != null) {
            missingId = R.id.change_psw_desc
            // The description view must exist but is not stored in the binding.
            if (view.findViewById<TextView>(R.id.change_psw_desc) != null) {
                missingId = R.id.change_psw_input_view_reenter
                val inputView = view.findViewById<PasscodeControlView>(R.id.change_psw_input_view_reenter)
                if (inputView != null) {
                    missingId = R.id.change_psw_tips_reenter
                    val tipsView = view.findViewById<TextView>(R.id.change_psw_tips_reenter)
                    if (tipsView != null) {
                        missingId = R.id.change_psw_title_reenter
                        val titleView = view.findViewById<TextView>(R.id.change_psw_title_reenter)
                        if (titleView != null) {
                            missingId = R.id.secure_keyboard
                            val keyboardView = view.findViewById<SecureKeyboardView>(R.id.secure_keyboard)
                            if (keyboardView != null) {
                                // This is reached only when all six looked-up views exist; the
                                // order of the binding's arguments matches the first-entry screen.
                                return ChangePinReEnterBinding(
                                    view as ConstraintLayout,
                                    blankSpace, inputView, tipsView, titleView, keyboardView
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any required view is missing; the id becomes a resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // A null trackingBean gives null tracking data and a null type string rather than a
        // failure.
        val trackingBean = (viewModel as ChangePinReEnterViewModel).trackingBean
        AuthAnalytics.trackPageView(
            "shopee_pay_confirm_shopeepay_pin",
            trackingBean?.getTrackingData()
        )
        PayLogUtil.i(
            "confirm_pin",
            (viewModel as ChangePinReEnterViewModel).trackingBean?.updatePpType?.toString(),
            22
        )
    }

    override fun onArgumentsReady(bundle: Bundle) {
        (contentBinding as ChangePinReEnterBinding).run {
            // The complete callback receives only the fragment, not the binding.
            changePswInputViewReenter.completeCallback = ReEnterCompleteCallback(this@ChangePinReEnterFragment)
            // Unlike the first-entry screen, the tips are not hidden and the input is not reset
            // here.
            changePswTitleReenter.setText(R.string.auth_service_title_confirm_pin)
            // The click forwarder also receives the fragment rather than the binding.
            changePswInputViewReenter.setOnClickListener(ClickForwarder(this@ChangePinReEnterFragment, 2))
            secureKeyboard.run {
                config = SecureKeyboardView.Config().apply {
                    // The keyboard is configured the same way as on the first-entry screen and
                    // points at this screen's passcode field.
                    mode = 1
                    inputField = changePswInputViewReenter.passwordField
                }
            }
            MainThreadHandler.getInstance().postDelayed(androidx.activity.g(this@ChangePinReEnterFragment, 8), 300L)
        }
        // ViewModel的事件
        (viewModel as ChangePinReEnterViewModel).run {
            // Input checks, PIN update, update result, status and completion each have their own
            // observer, and all of them are tied to the view's lifecycle.
            inputCheckEvent.observe(
                viewLifecycleOwner,
                com.google.android.datatransport.cct.PinReEnterCheckObserver(this@ChangePinReEnterFragment)
            )
            updatePinEvent.observe(
                viewLifecycleOwner,
                a0(this@ChangePinReEnterFragment)
            )
            updatePinResult.observe(
                viewLifecycleOwner,
                com.google.android.datatransport.runtime.scheduling.persistence.m(this@ChangePinReEnterFragment)
            )
            // The status observer is built with only a 0 and no reference to the fragment or the
            // binding.
            statusEvent.observe(
                viewLifecycleOwner,
                MediaComponentFactory(0)
            )
            completeEvent.observe(
                viewLifecycleOwner,
                p0(this@ChangePinReEnterFragment, 7)
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
