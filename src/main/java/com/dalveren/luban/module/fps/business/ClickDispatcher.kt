package com.dalveren.luban.module.fps.business

import android.view.View
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding

/**
 * Shared click listener; [kind] selects which action runs on [target].
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(kind) {
            // Kind 0 casts target to UIModuleApi; any other kind casts it to ChangePinFirstEnterBinding, and
            // a mismatched type throws ClassCastException.
            0 -> FpsModule.onButtonClick(target as UIModuleApi, view)
            else -> (target as ChangePinFirstEnterBinding).changePswInputView.requestInput()
        }
    }
}
