/*
 * Base route handler that opens React Native screens: navigate prefixes the route's path with
 * "rn/" and passes it with the params to the SDK registry's navigator. The handler reports the
 * React activity class as its host.
 */
package com.ixbevo.basesdk.plugin.route

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteHandler
import com.dalveren.react.sdk.activity.ReactActivity2 as ReactActivity
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.dalnezo.spp.route.RouteConfig

abstract class BaseReactRoute : RouteHandler() {
    override fun navigate(
        activity: Activity,
        appRL: Route,
        params: JsonObject?,
        animated: Boolean,
        finish: Boolean
    ) {
        // Subclasses must also implement RouteConfig or this cast throws; a path of "wallet"
        // becomes "rn/wallet".
        val path = "rn/" + (this as RouteConfig).path

        ShopeeSdk.registry().navigator.openWithProps(
            activity,
            NavigationRequest.Builder().url(path).build(),
            params
        )
    }

    override fun handlesNavigation(): Boolean {
        return true
    }

    override fun getActivityClass(): Class<out Activity> {
        return ReactActivity::class.java
    }
}
