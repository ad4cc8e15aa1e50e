/*
 * Bridges an AuthCallback of LanguageInfo to an optional DataCallback of UserIdHolder, turning
 * data.timestamp into a UserIdHolder on success and forwarding code, message and errorData on
 * error.
 */
package com.ixbevo.loginservice.core

import com.ixbevo.merge_common.services.user.DataCallback
import com.ixbevo.merge_common.services.user.UserIdHolder
import com.dalnezo.biz.spp.auth.AuthCallback
import com.dalnezo.biz.spp.auth.LanguageInfo

internal class SuccessForwardingAuthCallbackAlt(
    val loginController: LoginController,
    val dataCallback: DataCallback<UserIdHolder>?
) : AuthCallback<LanguageInfo> {

    override fun onSuccess(data: LanguageInfo) {
        dataCallback?.onSuccess(UserIdHolder(data.timestamp))
    }

    override fun onError(errorCode: Int, message: String, errorData: String) {
        dataCallback?.onError(errorCode, message, errorData)
    }
}
