/*
 * Builds the intent for the SIGNUP route, which targets LoginActivity through ActivityLauncher.
 * The inherited navigate in IntentRoute then hands that intent to the RouteHook. It throws before
 * building anything when the activity is null or the region holder has no login core.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.renreren.login.ui.activity.LoginActivity
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.NotLoggedInPath
import com.dalveren.app.apprl.routes.base.IntentRoute
import com.dalveren.app.ui.auth2.signup2.ActivityLauncher
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import java.util.Objects

class SignupRoute : IntentRoute() {

    override fun getTargetClass(): Class<*>? = null

    override fun getPath(): RouteMatcher = NotLoggedInPath("SIGNUP")

    override fun createIntent(activity: Activity?, route: Route?, bundle: JsonObject?, anim: Boolean): Intent {
        // A null activity throws here, before the region check runs.
        activity!!
        // Throws before any intent is built if the region holder is not a SpaAuthBridge or its
        // login core is null.
        Objects.requireNonNull((RegionApiHolder.getApi() as SpaAuthBridge).loginCore)
        return ActivityLauncher(activity, LoginActivity::class.java).get()
    }
}
