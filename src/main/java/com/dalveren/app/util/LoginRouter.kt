package com.dalveren.app.util

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.NavigationService

/**
 * Where a log-in asked for from outside the login screens goes: the phone log-in screen, or a web
 * page.
 */
object LoginRouter {
    /**
     * Opens the phone log-in screen for a log-in request; the screen takes fromSource, the other
     * values travel with it under their own names.
     */
    @JvmStatic
    fun goToLogin(
        activity: Activity,
        fromSource: String?,
        redirectUrl: String?,
        account: String?,
        scene: String?,
        extraInfo: String?,
        trackingInfo: String?,
        callbackUrl: String?,
    ) {
        val intent = Intent(activity, LoginActivity_::class.java)
            .putExtra("fromSource", fromSource)
            .putExtra("redirectUrl", redirectUrl)
            .putExtra("account", account)
            .putExtra("scene", scene)
            .putExtra("extraInfo", extraInfo)
            .putExtra("trackingInfo", trackingInfo)
            .putExtra("callbackUrl", callbackUrl)
        activity.startActivity(intent)
    }

    /** Opens [url] through the app's navigation; without one registered nothing opens. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        ServiceRouter.getService(NavigationService::class.java)?.openUrl(activity, url)
    }
}
