/*
 * Answers JavaScript's question of whether the user is currently on a traffic-verification page.
 * It looks up the foreground activity through the application's activity tracker and reports true
 * only for a web view whose current URL contains "verify/traffic". The result is always resolved,
 * never rejected.
 */
package com.dalveren.app.react.modules.app.securitycaptcha

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.webview.WebViewActivity
import com.dalveren.navigator.JsonSerializer

@ReactModule(name = SecurityCaptchaModule.NAME)
class SecurityCaptchaModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GASecurityCaptcha"
    }

    override fun getName() = NAME

    @ReactMethod
    fun isOnCaptcha(json: String, promise: Promise) {

        try {
            // If the data component or tracker is null the chain yields null, and the check below
            // gives false.
            val activity = ShopeeApplication.getInstance().dataComponent?.activityTracker()?.currentActivity
            val isOnCaptcha = activity is WebViewActivity &&
                    activity.getCurrentUrl().contains("verify/traffic")

            promise.resolve(JsonSerializer.toJson(BridgeResult2.success(CaptchaResult(isOnCaptcha))))
        } catch (e: Exception) {
            // Any exception resolves a bare error, with no message and no flag.
            promise.resolve(JsonSerializer.toJson(BridgeResult2.error()))
        }
    }
}
