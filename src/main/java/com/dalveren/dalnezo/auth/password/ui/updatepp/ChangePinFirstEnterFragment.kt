/*
 * First screen for creating a PIN. It builds its view binding by hand, logs a page view, then
 * wires up the passcode input, the secure on-screen keyboard and three ViewModel event streams.
 * onArgumentsReady casts contentBinding to the binding that createBinding returns, and initViews
 * reads tracking data from the view model's updateBean. Events are observed with
 * viewLifecycleOwner, so the observers are removed when the fragment's view is destroyed.
 */
package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.d1
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.renreren.login.ui.activity.DispatchingCallback
import com.renreren.login.ui.activity.LoginCompletionCallback
import com.beeasy.renreren.R
import com.dalveren.luban.module.fps.business.ClickDispatcher
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.common.util.MainThreadHandler
import com.ixbevo.basesdk.util.PayLogUtil

class ChangePinFirstEnterFragment : BaseFragment<ChangePinFirstEnterBinding, ChangePinFirstEnterViewModel>() {

    override val viewModelClass: Class<ChangePinFirstEnterViewModel>
        get() = ChangePinFirstEnterViewModel::class.java

    override fun createBinding(inflater: LayoutInflater): ChangePinFirstEnterBinding {
        // The view is inflated without a parent. Its root is later cast to ConstraintLayout, so
        // the layout's root element must be one.
        val view = inflater.inflate(R.layout.spp_fragment_change_psw_first_enter, null, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.blank_space
        // Each lookup is preceded by moving missingId forward, so a failure names the first absent
        // view. For example, if the tips view is missing, the exception names change_psw_tips and
        // the title and keyboard are never looked up.
        val blankSpace = view.findViewById<View>(R.id.blank_space)
        if (blankSpace != null) {
            missingId = R.id.change_psw_desc
            // The description view is only checked for presence and is not passed to the binding.
            if (view.findViewById<TextView>(R.id.change_psw_desc) != null) {
                missingId = R.id.change_psw_input_view
                val inputView = view.findViewById<PasscodeControlView>(R.id.change_psw_input_view)
                if (inputView != null) {
                    missingId = R.id.change_psw_tips
                    val tipsView = view.findViewById<TextView>(R.id.change_psw_tips)
                    if (tipsView != null) {
                        missingId = R.id.change_psw_title
                        val titleView = view.findViewById<TextView>(R.id.change_psw_title)
                        if (titleView != null) {
                            missingId = R.id.secure_keyboard
                            val keyboardView = view.findViewById<SecureKeyboardView>(R.id.secure_keyboard)
                            if (keyboardView != null) {
                                // This is reached only when all six looked-up views exist.
                                return ChangePinFirstEnterBinding(
                                    view as ConstraintLayout,
                                    blankSpace, inputView, tipsView, titleView, keyboardView
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into a readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // Both calls accept a null updateBean and pass null through.
        val trackingBean = (viewModel as ChangePinFirstEnterViewModel).updateBean?.getTrackingData()
        AuthAnalytics.trackPageView(
            "shopee_pay_create_shopeepay_pin",
            trackingBean
        )
        PayLogUtil.i(
            "create_pin",
            (viewModel as ChangePinFirstEnterViewModel).updateBean?.updatePpType?.toString(),
            22
        )
    }

    override fun onArgumentsReady(bundle: Bundle) {
        (contentBinding as ChangePinFirstEnterBinding).run {
            // Inside run, this is the binding, so the complete callback receives both the binding
            // and the fragment.
            changePswInputView.completeCallback = PinCompleteCallback(this, this@ChangePinFirstEnterFragment)
            // The tips are hidden, the create title is set and the input is reset, so the screen
            // starts empty.
            changePswTips.visibility = View.GONE
            changePswTitle.setText(R.string.auth_service_title_create_pin)
            changePswInputView.reset()

            changePswInputView.setOnClickListener(ClickDispatcher(this, 1))

            secureKeyboard.run {
                // The keyboard config is pointed at the passcode view's field, with mode 1, the
                // same as on the re-entry screen.
                config = SecureKeyboardView.Config().apply {
                    mode = 1
                    inputField = changePswInputView.passwordField
                }
            }
            MainThreadHandler.getInstance().postDelayed(d1(this, 14), 300L)
        }

        // A separate binding reference is kept for an observer below, because inside the next run
        // block this refers to the view model.
        val binding = contentBinding as ChangePinFirstEnterBinding
        // ViewModel事件
        (viewModel as ChangePinFirstEnterViewModel).run {
            // Input-check events go to a dispatcher holding the fragment. The PIN update event and
            // the update result go to observers holding the binding.
            inputCheckEvent.observe(
                viewLifecycleOwner,
                DispatchingCallback(this@ChangePinFirstEnterFragment, 13)
            )

            updatePinEvent.observe(
                viewLifecycleOwner,
                LoginCompletionCallback(binding, 8)
            )

            updatePinResult.observe(
                viewLifecycleOwner,
                com.google.android.datatransport.runtime.scheduling.jobscheduling.PinFirstEnterErrorObserver(binding, this@ChangePinFirstEnterFragment)
            )

        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
