package com.dalveren.dalnezo.auth.password.ui.updatepp

import com.dalveren.dalnezo.auth.databinding.ChangePinReEnterBinding
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView

/** PIN confirmation: a full second entry is compared with the first and, if equal, set. */
class ReEnterCompleteCallback(
    private val fragment: ChangePinReEnterFragment
) : PasscodeControlView.CompleteCallback {

    override fun onInput(index: Int) = Unit

    override fun onComplete() {
        val binding = fragment.contentBinding
        fragment.viewModel.confirmPin(binding.changePswInputViewReenter.password)
    }
}
