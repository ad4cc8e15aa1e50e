/*
 * Subclass of LoginAuthHandler whose logout marks the flow source "rn", which the parent's check
 * then keeps. Its login passes a rebuilt request to the parent.
 */
package com.dalveren.app.ui.auth

import android.app.Activity
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class RnLoginAuthHandler(info: UserInfo) : LoginAuthHandler() {

    override fun logout() {
        FlowTracker.defaultSource = "rn"
        super.logout()
    }

    override fun login(activity: Activity, request: AuthProtoRequest) {
        // Eight fields are copied into a new request and loginMode is not passed, so the parent
        // branches on the constructor's value for it.
        super.login(activity, AuthProtoRequest(request.fromSource, request.requestId, request.redirectUrl, request.account, request.scene,
                request.extraInfo, request.trackingInfo, request.callbackUrl))
    }
}
