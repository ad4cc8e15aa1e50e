package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.RouteHook
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.BaseRoute
import com.dalveren.navigator.routing.Route

abstract class IntentRoute : BaseRoute() {

    private val handlerLazy: RouteHook? by lazy {
        ServiceRouter.get(RouteHook::class.java)
    }

    /**
     * The intent is always built, but only the RouteHook launches it. With no hook registered,
     * nothing starts.
     */
    override fun navigate(activity: Activity?, route: Route?, bundle: JsonObject?, anim: Boolean, finishCurrent: Boolean) {
        val intent = createIntent(activity, route, bundle, anim)
        handlerLazy?.handle(activity, route, finishCurrent, intent)
    }

    /**
     * Returns false when no RouteHook is registered.
     */
    override fun release(): Boolean {
        return handlerLazy?.run {
            reset()
            true
        } ?: false
    }
}
