package com.dalveren.app.domain.interactor

import com.dalveren.app.network.request.spp.ShopeepayRegisterRequest

/**
 * The sign-up interactor that SignUpDataPresenter keeps. Once the phone's old binding is
 * released, the sign-up flow fills in its values and execute registers the phone with the verified
 * code: password carries the code token and deviceId the OTP seed, as in the flow's own requests;
 * operationType is the flow's verification operation.
 */
class SignUpInteractor {
    @JvmField var password: String? = null
    @JvmField var phoneNumber: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var operationType: Int = 0

    fun execute() {
        ShopeepayRegisterRequest(phoneNumber ?: "", password ?: "", deviceId ?: "").send()
    }
}
