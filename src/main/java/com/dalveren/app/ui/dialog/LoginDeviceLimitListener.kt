package com.dalveren.app.ui.dialog

import android.app.Activity
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.app.util.LoginRouter
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Buttons of the dialog that asks a web page's user to sign in: continuing opens the login screen
 * with the page's original request; the other button only closes the dialog.
 */
class LoginDeviceLimitListener(
    private val activity: Activity,
    private val request: AuthProtoRequest
) : MaterialDialog.DialogCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        LoginRouter.goToLogin(activity, request.fromSource, request.redirectUrl, request.account, request.scene, request.extraInfo, request.trackingInfo, request.callbackUrl)
    }
}
