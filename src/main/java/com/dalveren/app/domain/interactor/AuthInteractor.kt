package com.dalveren.app.domain.interactor

import com.dalveren.app.network.request.spp.ShopeepayVcodeLoginRequest

/**
 * The auth interactor handed to the sign-up presenter when it is built; the presenter keeps it
 * as its interactor. When sign-up finds that the phone already has an account, the flow fills in
 * its values and send logs in to that account with the verified code: username carries the code
 * token and deviceId the OTP seed, as in the flow's own log-in request.
 */
class AuthInteractor {
    var username: String? = null
    var phoneNumber: String? = null
    var deviceId: String? = null
    var operationType: Int = 0

    fun send() {
        ShopeepayVcodeLoginRequest(phoneNumber ?: "", username ?: "", deviceId ?: "").send()
    }
}
