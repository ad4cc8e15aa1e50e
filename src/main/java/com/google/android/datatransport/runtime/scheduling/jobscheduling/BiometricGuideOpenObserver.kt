package com.google.android.datatransport.runtime.scheduling.jobscheduling

import androidx.lifecycle.Observer
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity

/**
 * Watches the biometric guide's open result: once biometric payment is opened, the guide's caller
 * gets success (once) and the guide closes.
 */
class BiometricGuideOpenObserver(private val activity: BiometricGuideActivity) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null) {
            return
        }
        val manager = BiometricManager.Holder.INSTANCE
        val callback = manager.callback
        manager.callback = null
        callback?.onSuccess(null)
        activity.finish()
    }
}
