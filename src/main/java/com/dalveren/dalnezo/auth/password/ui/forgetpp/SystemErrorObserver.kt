package com.dalveren.dalnezo.auth.password.ui.forgetpp

import androidx.lifecycle.Observer
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.util.ToastUtil

/** Shows a system error's message as a toast while the screen is attached; the screen stays. */
class SystemErrorObserver(private val fragment: VerifyKycFragment) : Observer<ErrorInfo?> {
    override fun onChanged(value: ErrorInfo?) {
        val activity = fragment.activity ?: return
        ToastUtil.showToast(activity, value?.message)
    }
}
