/*
 * Ends an activation that the user cancelled by recording a logout event, clearing the gateway
 * token and the attribution user id, and reopening the home screen. startHomeActivity builds a
 * home intent with the default tab and an optional redirect deep link, and marks the activation
 * manager as still needing activation with the given tag. It then launches home, sets the caller's
 * result to cancelled and finishes the task's activities from the foreground activity, or from the
 * caller when none is tracked. Exceptions raised during the launch are logged and not rethrown.
 */
package com.dalveren.app.ui.auth2.flow.spp

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.AppLifeCycleManager
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.dalnezo.spp.DalneZo
import java.util.Objects

/**
 * ID 激活用户流程
 */
object SppActiveFlowForId {
    fun handleActivateUserCancel(activity: Activity, redirect: String?, tag: String?) {
        SpLoggerHelper.info("SppActiveFlowForID onActivateUserCancel 激活用户取消")
        // The source is set before the event is recorded, so the logout is tagged "activation".
        FlowTracker.defaultSource = "activation"
        FlowTracker.recordFlowEvent("logout", "activation", null)
        // These checks throw NullPointerException if a singleton is missing, and they run outside
        // any try, so the caller sees the exception before any token is cleared.
        Objects.requireNonNull(SppAuthManager.getInstance())
        Objects.requireNonNull(DalneZo.instance)
        GatewayTokenManager.getInstance().clear()
        AppsFlyerHelper.setUserId("")
        startHomeActivity(activity, redirect, tag)
    }

    fun startHomeActivity(activity: Activity, redirect: String?, tag: String?) {
        try {
            Objects.requireNonNull(ShopeeApplication.getInstance().dataComponent!!.appLifeCycleManager())
            val lifecycleActivity = AppLifeCycleManager.foregroundActivity?.get()
            // Falls back to the caller when no foreground activity is tracked or its weak
            // reference has been cleared.
            val firstActivity = lifecycleActivity ?: activity
            val intent = Intent(activity, HomeActivity_::class.java)
            intent.putExtra(
                "tabId",
                TabController.getDefaultTabKey()
            )
            // The pending redirect fields are emptied only when a redirect is given, so the one
            // carried in the intent replaces them.
            if (!redirect.isNullOrEmpty()) {
                RedirectHandler.pendingHttpUrl = ""
                RedirectHandler.pendingRedirect = ""
                intent.putExtra(
                    "redirect",
                    ActivateFlowManager.getInstance().buildHomeDeepLink(redirect)
                )
            }
            // Both values are set before the launch so that they are in place when home starts.
            ActivateFlowManager.getInstance().needActivate = true
            ActivateFlowManager.getInstance().pendingTag = tag
            if (activity is Activity) {
                // A negative request code such as -1 means no result is returned to the caller, so
                // this behaves like a plain start.
                ActivityCompat.startActivityForResult(activity, intent, -1, null)
            } else {
                activity.startActivity(intent, null)
            }
            // Home is started first; finishAffinity then closes firstActivity and the activities
            // below it that share its affinity.
            activity.setResult(Activity.RESULT_CANCELED)
            firstActivity.finishAffinity()
        } catch (e: Exception) {
            SpLoggerHelper.error("SppActiveFlowForID SppActiveFlowForID startHomeActivity exception: $e")
        }
    }
}
