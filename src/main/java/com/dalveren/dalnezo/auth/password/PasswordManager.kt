/*
 * Starts three PIN flows on a shared instance: forgotten PIN, update PIN and the exception page.
 * Each entry point first stores the caller's callback in a public field, which replaces any
 * callback stored before. It then starts either an Activity or a network request. forgetPassword
 * posts an init request through NetworkClient and, when it succeeds, routes on the
 * verificationType it returns: to a screen, to face matching, or to the router.
 */
package com.dalveren.dalnezo.auth.password

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.core.ForgetPasswordInitCallback
import com.dalveren.dalnezo.auth.password.core.MainThreadHandler
import com.dalveren.dalnezo.auth.password.core.PostingInitForForgettingPinCallback
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.auth.password.model.bean.SetupPswBean
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInRequest
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalveren.dalnezo.auth.password.model.type.SetupPswType
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity
import com.dalveren.dalnezo.auth.password.ui.forgetpp.FaceMatchingFlow
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordActivity
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordRouter
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordTracker
import com.dalveren.dalnezo.auth.password.ui.updatepp.UpdatePasswordActivity
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.util.ToastUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest
import java.lang.ref.WeakReference

class PasswordManager {

    /**
     * Set by updatePassword on every call. Nothing in this class clears it.
     */
    var setPinCallback: ICallback<SetPinResponse>? = null

    /**
     * Set by forgetPassword and cleared only when the init request fails. A successful init leaves
     * it in place.
     */
    @JvmField var forgetPasswordCallback: ICallback<ForgetPasswordResult>? = null

    @JvmField var exceptionCallback: ICallback<*>? = null

    /**
     * INSTANCE is created once, when the companion object is initialized. PasswordManager's own
     * constructor stays public.
     */
    class Holder private constructor() {
        companion object {
            @JvmField
            val INSTANCE: PasswordManager = PasswordManager()
        }
    }

    fun forgetPassword(
            activity: Activity,
            callback: ICallback<ForgetPasswordResult>?
    ) {
        forgetPasswordCallback = callback
        val request = InitForForgettingPInRequest()
        // The init request carries the device fingerprint from the base SDK's application info.
        request.shopee_df = BaseSdk.getInstance().getApplicationInfo().deviceFingerprint
        androidx.cardview.widget.a_2.j(activity)

        val initCallback =
                ForgetPasswordInitCallback(
                        object : PasswordCallback<Any?> {
                            override fun onError(
                                    code: Int,
                                    sec_code: Int,
                                    detailCode: String?,
                                    message: String?
                            ) {
                                // Logs the server's code and detail code under the forget_pin step
                                // before the caller is told.
                                AuthAnalytics.logWithCode(
                                        "forget_pin",
                                        203002,
                                        "init for forget fail",
                                        code,
                                        detailCode
                                )
                                // apply runs only when a callback is stored. The field is nulled
                                // afterwards, so a later failure cannot reach the same caller a
                                // second time.
                                forgetPasswordCallback?.apply {
                                    onError(code, sec_code, detailCode, message)
                                    forgetPasswordCallback = null
                                }
                            }
                            override fun onSuccess(any: Any?) {
                                // Assumes the init result is a ForgetPasswordBean. Any other type
                                // throws ClassCastException here.
                                val forgetPasswordBean = any as ForgetPasswordBean
                                // 2 or 3 opens ForgetPasswordActivity with the bean, flagged as
                                // not downgraded. 4 starts face matching with the request id. Any
                                // other value, for example 1, goes to ForgetPasswordRouter with
                                // false.
                                when (forgetPasswordBean.verificationType) {
                                    2, 3 -> {
                                        val intent = Intent()
                                        intent.setClass(activity.applicationContext, ForgetPasswordActivity::class.java)
                                        intent.putExtra("key_forget_password_bean", forgetPasswordBean)
                                        intent.putExtra("key_forget_password_is_downgraded", false)
                                        activity.startActivity(intent)
                                    }
                                    4 -> {
                                        startFaceMatchingFlow(activity, forgetPasswordBean.requestId)
                                    }
                                    else -> {
                                        ForgetPasswordRouter.openForgetPassword(activity, false)
                                    }
                                }
                            }
                        }
                )
        // The response reaches initCallback through PostingInitForForgettingPinCallback, which is
        // given this handler as well.
        val handler = MainThreadHandler()
        // The builder is configured inside apply and then built. The request is a POST to the init
        // path, and the response is parsed as InitForForgettingPInResponse.
        GatewayRequest.Builder<InitForForgettingPInRequest>().apply {
            path = "/user/v1/pin/forget/init"
            body = request
            responseType = InitForForgettingPInResponse::class.java
            method = "POST"
        }.build().let { request2 ->
            NetworkClient.getInstance()
                .send(
                    request2,
                    PostingInitForForgettingPinCallback(handler, initCallback)
                )
        }
    }

    private fun startFaceMatchingFlow(activity: Activity, requestId: String) {
        // An unsupported app type shows a toast and returns without subscribing or navigating.
        // forgetPasswordCallback stays as it was stored.
        if (!FaceMatchingFlow.supportedTypes.contains(BaseSdk.appType)
        ) {
            ToastUtil.show(activity, "System errors")
            return
        }

        // The activity is stored through a WeakReference, so FaceMatchingFlow does not keep it
        // alive. The subscribed event name matches the noti_name parameter sent below, and the
        // subscription is made before navigation starts.
        FaceMatchingFlow.activityRef = WeakReference(activity)
        FaceMatchingFlow.requestId = requestId
        ShopeeSdk.getInstance().subscribe("faceMatchingVerifyResult", FaceMatchingFlow.verifyResultReceiver)
        val params = JsonObject().apply {
            addProperty(
                    "scenario_id",
                    "<SCENARIO_ID>"
            )
            addProperty(
                    "source",
                    "n_spp_forgot_pin_facial_verify"
            )
            addProperty(
                    "noti_name",
                    "faceMatchingVerifyResult"
            )
        }
        // If sdkModule or its navigator is null, nothing opens. The start time and the tracking
        // event are still recorded.
        val navigator = ShopeeSdk.sdkModule?.navigator
        navigator?.openWithProps(
                activity,
                NavigationRequest.Builder().moduleName("@shopee-rn/shopeepay/FACE_MATCHING_INTRODUCE").build(),
                params
            )

        // The time is taken after the navigation call, and the same value is passed to the
        // tracker.
        FaceMatchingFlow.startTime = System.currentTimeMillis()
        ForgetPasswordTracker.track(ForgetPasswordTracker.Step.FACE_MATCHING.value, false, FaceMatchingFlow.startTime)
    }

    fun updatePassword(
            activity: Activity,
            @SetupPswType updatePpType: Int,
            secureToken: String?,
            requestIdForForgettingPin: String?,
            params: String?,
            callback: ICallback<SetPinResponse>?
    ) {
        // Replaces any earlier callback. The bean built here is the only data passed to
        // UpdatePasswordActivity.
        setPinCallback = callback
        val bean = SetupPswBean()
        bean.updatePpType = updatePpType
        bean.requestIdForForgettingPin = requestIdForForgettingPin
        bean.parseSetPswParams(params)
        // When secureToken is null, the bean keeps its own default.
        if (secureToken != null) {
            bean.secureToken = secureToken
        }
        val intent = Intent()
        intent.setClass(activity.applicationContext, UpdatePasswordActivity::class.java)
        intent.putExtra("key_set_password_bean", bean)
        activity.startActivity(intent)
    }

    fun toExceptionPage(
            activity: Activity?,
            bean: ExceptionBean?,
            callback: ICallback<*>?
    ) {
        // A null activity only logs, so exceptionCallback is not replaced and nothing is opened.
        if (null == activity) {
            SdkUtil.logInfoPrefixedSecond("PasswordManager", "toExceptionPage, activity is null ")
            return
        }
        exceptionCallback = callback
        val intent = Intent()
        intent.setClass(activity, ExceptionActivity::class.java)
        // bean may be null and is put in the intent as it is.
        intent.putExtra("key_exception_bean", bean)
        activity.startActivity(intent)
    }


}
