package com.renreren.login.ui.widget

import android.widget.CompoundButton
import com.dalveren.app.ui.auth2.signup2.SignUpView
import com.ixbevo.merge_common.ui.user_terms.UserTermsManager
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal

/**
 * Told when a terms checkbox of the sign-up page changes. Kind 1 takes the SignUpView and the
 * page's whole terms list, and records on the view whether every group is now accepted.
 */
class CheckedChangeDispatcher(
    private val target: Any,
    private val argument: Any?,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            1 -> (target as SignUpView).privacyChecked =
                UserTermsManager.areTermsAccepted(argument as List<UserTermGroupLocal>?)
        }
    }
}
