package com.google.android.datatransport.cct

import androidx.lifecycle.Observer
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment

/**
 * Watches the PIN confirmation's input check: a rejected entry (false) is cleared so the user can
 * type the PIN again. true and null change nothing.
 */
class PinReEnterCheckObserver(private val fragment: ChangePinReEnterFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == false) {
            fragment.contentBinding.changePswInputViewReenter.reset()
        }
    }
}
