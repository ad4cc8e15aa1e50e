package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.view.View
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView

/** First PIN entry: typing hides the last tip, and a full PIN is sent for the strength check. */
class PinCompleteCallback(
    private val binding: ChangePinFirstEnterBinding,
    private val fragment: ChangePinFirstEnterFragment
) : PasscodeControlView.CompleteCallback {

    override fun onInput(index: Int) {
        binding.changePswTips.visibility = View.GONE
    }

    override fun onComplete() {
        fragment.viewModel.checkPin(binding.changePswInputView.password)
    }
}
