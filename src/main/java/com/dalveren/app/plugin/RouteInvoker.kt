/*
 * Acts as a function that passes an activity, the plugin id and params to every registered route
 * handler.
 */
package com.dalveren.app.plugin

import android.app.Activity
import com.dalveren.app.web.WebRegister
import com.dalveren.sdk.ShopeeSdk

class RouteInvoker(
    val pluginId: String,
    val params: com.google.gson.JsonObject
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // The argument must be an Activity; any other value, including null, throws on this cast.
        val activity = p1 as Activity
        // If no route handlers are registered, nothing happens.
        ShopeeSdk.routeHandlers.forEach {
            it.handle(
                activity,
                pluginId,
                WebRegister.GSON.fromJson(params, com.google.gson.JsonObject::class.java)
            )
        }
    }
}
