package com.dalveren.sdk.routing

import android.app.Activity
import com.google.gson.JsonObject

/** A plugin's handler for the URLs that no page route of the app takes. */
interface RouteHandler {
    /** Opens [url] from [activity] with [params]; answers whether this handler took the URL. */
    fun handle(activity: Activity, url: String, params: JsonObject?): Boolean
}
