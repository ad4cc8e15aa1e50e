package com.renreren.login.ui.widget

import android.view.View
import com.beeasy.renreren.R
import com.dalveren.app.ui.auth2.signup2.SignUpView

/**
 * Click listener chosen by kind. Kind 1 takes the SignUpView and continues the sign-up, as a tap
 * on its continue button does.
 */
class ButtonClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as SignUpView).findViewById<View>(R.id.btnContinue).performClick()
        }
    }
}
