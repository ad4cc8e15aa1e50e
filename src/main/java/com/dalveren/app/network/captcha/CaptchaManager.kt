/*
 * Shows the verification step that a blocked response asks for and reports the outcome through a
 * callback. handleResponse stores the callback, parses the body into VerifyTrafficResponse, waits
 * briefly for a foreground activity, then branches on actionType and challengeType: traffic
 * verification, login navigation or an error page. The login and error branches report Finished
 * after 2000 ms, while the fallback branch, a missing activity and any exception report it at
 * once. The traffic-verification branch does not invoke the callback here; it stays in the
 * callback field. Construction registers an EventReceiver with this manager.
 */
package com.dalveren.app.network.captcha

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.captcha.CaptchaVerificationUrls
import com.dalveren.navigator.NavigationUtils
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.sdk.util.BGThreadUtil
import com.dalveren.sdk.util.JsonUtils
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CaptchaManager {

    /**
     * Replaced on each handleResponse call, so it always refers to the latest blocked request's
     * callback.
     */
    @Volatile
    var callback: (CaptchaResult) -> Unit = {}

    fun handleResponse(response: Response, requestCallback: (CaptchaResult) -> Unit) {
        this.callback = requestCallback
        try {
            val gson = JsonUtils.gson

            // Reading the body here works because the interceptor buffered it and read only
            // clones.
            val responseBodyString = response.newBuilder().build().body?.string()

            // Malformed JSON gives null, so both types are null and the fallback branch reports
            // Finished.
            val verifyTrafficResponse = try {
                gson.fromJson(responseBodyString, VerifyTrafficResponse::class.java)
            } catch (e: Exception) {
                null
            }

            val challengeType = verifyTrafficResponse?.challengeType

            val actionType = verifyTrafficResponse?.actionType

            needsCaptcha = verifyTrafficResponse != null && verifyTrafficResponse.needsCaptcha

            // This can block the calling request thread for up to 600 ms.
            val activity = getCurrentActivity()

            activity?.apply {
                when {
                    actionType == 3 && challengeType == 1 -> {
                        CaptchaVerificationUrls.openTrafficVerification(this,
                            verifyTrafficResponse?.captcha?.scene ?: "",
                            verifyTrafficResponse?.captchaExtraInfo?.trackingId
                        )
                    }
                    actionType == 3 && challengeType == 2 -> {
                        // A null appComponent throws here; the outer catch then reports Finished
                        // at once.
                        val navigator = ShopeeApplication.getInstance().appComponent!!.navigator()
                        val path = NavigationUtils.fromUrl("/n/LOGIN")

                        val extras = JsonObject()

                        navigator.navigateWithOptions(
                            this@apply,
                            path,
                            null,
                            NavigationOptions(0,
                                Activity.RESULT_FIRST_USER,
                                -1, extras, false)
                        )

                        BGThreadUtil.runDelayed(  {
                            requestCallback.invoke(CaptchaResult.Finished)
                        },  2000)
                    }
                    actionType == 2 -> {
                        CaptchaVerificationUrls.openVerificationError(this, verifyTrafficResponse)

                        // The current activity is closed only when another activity remains on the
                        // stack.
                        if (ActivityStackManager.activityStack.size > 1) {
                            finish()
                        }

                        BGThreadUtil.runDelayed(  {
                            requestCallback.invoke(CaptchaResult.Finished)
                        },  2000)
                    }
                    else -> {
                        requestCallback.invoke(CaptchaResult.Finished)
                    }
                }
            } ?: requestCallback.invoke(CaptchaResult.Finished)
        } catch (e: Exception) {
            requestCallback.invoke(CaptchaResult.Finished)
        }
    }

    fun getCurrentActivity(): Activity? {
        // Wait up to 600ms for a top activity to become available
        var topActivity = ShopeeApplication.getInstance().dataComponent!!.activityTracker().currentActivity
        // Makes four lookups in total: the first above and up to three retries, each after a 200
        // ms sleep; returns null if all four fail.
        var retry = 0

        while (topActivity == null && retry < 3) {
            TimeUnit.MILLISECONDS.sleep(200)
            topActivity = ShopeeApplication.getInstance().dataComponent!!.activityTracker().currentActivity
            retry++
        }

        return topActivity
    }

    var needsCaptcha = false

    val eventReceiver = EventReceiver(this)

    /**
     * Property initializers and init blocks run in order of declaration, so eventReceiver is
     * already set when register runs.
     */
    init {
        eventReceiver.register()
    }
}
