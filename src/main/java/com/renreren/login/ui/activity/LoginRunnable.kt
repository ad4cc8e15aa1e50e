/*
 * Runs one of two deferred tasks chosen by action: index 0 publishes a finished login attempt to
 * LoginOTPViewModel, and any other index registers msg as a PushMessageListener under code in
 * MessageCenterManager's handlers.
 */
package com.renreren.login.ui.activity

import com.renreren.login.model.LoginResult
import com.ixbevo.merge_common.services.message.PushMessageListener
import com.ixbevo.message_center.MessageCenterManager

// The action index picks which task this instance runs.
class LoginRunnable : Runnable {
    @JvmField
    val action: Int
    @JvmField
    val target: Any?
    @JvmField
    val code: Int
    @JvmField
    val msg: Any?

    constructor(target: Any?, code: Int, msg: Any?, action: Int) {
        this.action = action
        this.target = target
        this.code = code
        this.msg = msg
    }

    override fun run() {
        when (action) {
            0 -> {
                val act = target as LoginOTPViewModel
                // setValue must run on the main thread, so this runnable has to be posted there;
                // the flags are cleared before the result is published, so result observers see
                // submission already ended.
                act.loginStateLiveData.setValue(false)
                act.isSubmitting = false
                act.loginResultLiveData.setValue(LoginResult(code, msg as String))
            }
            else -> {
                val manager = target as MessageCenterManager
                manager.handlers.put(code, msg as PushMessageListener)
            }
        }
    }
}
