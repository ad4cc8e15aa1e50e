/*
 * Handles the "PHONE_REGISTRATION" path by opening LoginActivity. It passes along isFromSignInPage
 * and fromSource from the parsed PhoneRegistrationData. If the data maps to null, it returns null.
 * A null activity, or a region API that is not a SpaAuthBridge with a login core, makes
 * createIntent throw instead.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.renreren.login.ui.activity.LoginActivity
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.HijackedActivityRoute
import com.dalveren.app.ui.auth2.signup2.ActivityLauncher
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.PathRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher
import java.util.Objects

class PhoneRegistrationRoute: HijackedActivityRoute() {

    override fun createIntent(
        activity: Activity?,
        route: Route?,
        data: JsonObject?,
        resultInternal: Boolean
    ): Intent? {
        val jsonHelper = JsonSerializer.ResultMapper.map(
            data,
            PhoneRegistrationData::class.java
        ) ?: return null
        // Throws NullPointerException when no activity is supplied. The assertion also lets the
        // compiler treat activity as non-null for ActivityLauncher below.
        activity!!
        // Throws before any intent is built if the region API is not a SpaAuthBridge or its
        // login core is null.
        Objects.requireNonNull((RegionApiHolder.getApi() as SpaAuthBridge).loginCore)
        // CLEAR_TOP means that if a LoginActivity is already in the task, the activities above it
        // are finished rather than a new copy being stacked on top.
        val intent = ActivityLauncher(activity, LoginActivity::class.java)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .extra("isFromSignInPage", jsonHelper.isFromSignInPage)
            .extra("fromSource", jsonHelper.fromSource)
            .get()
        return intent
    }

    override fun getTargetClass(): Class<*>? {
        return null
    }

    override fun getPath(): RouteMatcher? {
        return PathRouteMatcher("PHONE_REGISTRATION")
    }


    override fun requestCode(): Int {
        return 1
    }
}
