package com.google.android.datatransport.runtime.scheduling.jobscheduling

import androidx.lifecycle.Observer
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinExceptionHandler
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinFirstEnterFragment
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.util.ToastUtil

/**
 * Watches the first PIN entry's failed checks: an ExceptionBean opens the exception page and closes
 * the PIN flow; an ErrorInfo shows its message and clears the input for another try.
 */
class PinFirstEnterErrorObserver(
    private val binding: ChangePinFirstEnterBinding,
    private val fragment: ChangePinFirstEnterFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (value) {
            is ExceptionBean -> {
                val activity = fragment.activity
                PasswordManager.Holder.INSTANCE.toExceptionPage(activity, value, ChangePinExceptionHandler())
                if (activity?.isFinishing == false) {
                    activity.finish()
                }
            }
            is ErrorInfo -> {
                ToastUtil.show(fragment.requireContext(), value.message)
                binding.changePswInputView.reset()
            }
        }
    }
}
