package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Activity
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventListener
import com.dalveren.sdk.event.SdkEvent
import com.ixbevo.basesdk.constant.AppType
import java.lang.ref.WeakReference

/**
 * The face-matching way of the forgot-PIN flow: PasswordManager stores the request and the page
 * that started it, subscribes [verifyResultReceiver] and opens the face-matching page. Once that
 * page reports its result, the flow goes on to set the new PIN for the request.
 */
object FaceMatchingFlow {
    const val NOTIFICATION_NAME = "faceMatchingVerifyResult"

    /** Host apps that have the face-matching page. */
    @JvmField
    val supportedTypes: List<AppType> = listOf(AppType.SHOPEE_PAY)

    var activityRef: WeakReference<Activity>? = null

    var requestId: String? = null

    var startTime: Long = 0

    /** Heard once per start: it unsubscribes itself and goes on with the stored request. */
    val verifyResultReceiver: SdkEventListener = object : SdkEventListener {
        override fun onEvent(event: SdkEvent?) {
            ShopeeSdk.getInstance().unsubscribe(NOTIFICATION_NAME, this)
            val activity = activityRef?.get()
            activityRef = null
            ForgetPasswordNavigator().finishWithError(activity, requestId)
        }
    }
}
