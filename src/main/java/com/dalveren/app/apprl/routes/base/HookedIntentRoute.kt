/*
 * Lets a registered HookRoute take over navigation and release ahead of IntentRoute's own path.
 * When no HookRoute exists, or its handle returns false, navigation falls back to building an
 * intent and handing it to the RouteHook.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.HookRoute
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.Route

abstract class HookedIntentRoute : IntentRoute() {

    /**
     * The lookup runs once, on first use, and a null result stays cached, so a HookRoute
     * registered later is never seen.
     */
    private val hookRoute: HookRoute? by lazy {
        ServiceRouter.get(HookRoute::class.java)
    }

    final override fun navigate(activity: Activity?, route: Route?, bundle: JsonObject?, anim: Boolean, finishCurrent: Boolean) {
        val hookHandled = hookRoute?.handle(activity, route, bundle, anim) ?: false
        if (!hookHandled) {
            super.navigate(activity, route, bundle, anim, finishCurrent)
        }
    }

    /**
     * Returns true only when a HookRoute is registered. The parent's RouteHook is not
     * released here.
     */
    final override fun release(): Boolean {
        return hookRoute?.run {
            release()
            true
        } ?: false
    }

}
