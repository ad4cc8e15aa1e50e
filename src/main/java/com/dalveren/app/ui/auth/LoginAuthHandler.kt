/*
 * Implements AuthProvider for login and logout requests. Logout tags the flow source, then hands
 * off to the region's SpaAuthBridge. Login records the request id, then either opens the login
 * screen or first asks through a dialog. RnLoginAuthHandler extends this class and changes both
 * paths.
 */
package com.dalveren.app.ui.auth

import android.app.Activity
import com.beeasy.renreren.R
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.dialog.LoginDeviceLimitListener
import com.dalveren.app.util.LoginRouter
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.materialdialogs.MaterialDialog

open class LoginAuthHandler : AuthProvider {
    override fun logout() {
        // A source already set to "rn", as RnLoginAuthHandler sets it, is kept; any other value
        // becomes "web".
        if (FlowTracker.defaultSource != "rn") {
            FlowTracker.defaultSource = "web"
        }
        (RegionApiHolder.getApi() as SpaAuthBridge).logout()
    }

    override fun login(activity: Activity, request: AuthProtoRequest) {
        // The id is stored before branching, so it is set whichever path is taken.
        ReactManager.authRequestId = request.requestId
        // Only mode 1 goes straight to the login screen; every other mode shows the dialog first.
        if (request.loginMode == 1) {
            LoginRouter.goToLogin(activity, request.fromSource, request.redirectUrl, request.account, request.scene, request.extraInfo, request.trackingInfo, request.callbackUrl)
        } else {
            val builder = MaterialDialog.Builder(activity)
            builder.content(R.string.sp_login_msg_web_action)
            builder.positiveText(R.string.sp_sign_in_continue)
            builder.negativeText(R.string.sp_label_ok)
            builder.applyDefaultStyle()
            builder.callback = LoginDeviceLimitListener(activity, request)
            builder.show()
        }
    }
}
