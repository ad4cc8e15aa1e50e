package com.dalveren.commonbase.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.navigator.routing.Route

/**
 * Gets the first say over a hooked route's navigation; registered with ServiceRouter. [handle]
 * returns true when it took the navigation over, false to let the route launch its intent.
 */
interface HookRoute {
    fun handle(activity: Activity?, route: Route?, data: JsonObject?, anim: Boolean): Boolean

    /** Lets go of what the hook holds between navigations. */
    fun release()
}
