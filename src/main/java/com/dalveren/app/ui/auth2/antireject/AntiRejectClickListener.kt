package com.dalveren.app.ui.auth2.antireject

import android.view.View
import com.dalveren.app.ui.auth2.signup.relink.ExistedUserV2View
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyPasswordDialogFragment

/**
 * One click listener for several screens; kind picks the body and target must be the class that
 * body casts to. 0: the anti-reject OK button, which leaves the same way as back, through
 * goToLogin(). 1: the existed-user page's log-in button. 3: the PIN dialog's forgot-passcode link.
 */
class AntiRejectClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as AntiRejectActivity).goToLogin()
            1 -> {
                val relinkView = target as ExistedUserV2View
                relinkView.presenter.flowController.onAccountFound(relinkView.presenter)
            }
            3 -> {
                val dialog = target as VerifyPasswordDialogFragment
                PasswordManager.Holder.INSTANCE.forgetPassword(dialog.activity,
                    object : ICallback<ForgetPasswordResult> {
                        override fun onSuccess(data: ForgetPasswordResult?) {
                        }

                        override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
                            // Stored so that onStart closes the dialog when it comes back to the front.
                            dialog.errorCode = errorCode
                            VerifyPasswordDialogFragment.callback?.onError(errorCode, errorCodeBiz, message, debugMessage)
                        }
                    })
            }
        }
    }
}
