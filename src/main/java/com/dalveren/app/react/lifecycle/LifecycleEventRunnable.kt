package com.dalveren.app.react.lifecycle

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject

/**
 * Tells the React page shown in [view] of one lifecycle step ([event], e.g. "viewWillAppear"),
 * with the page's root view tag as payload, for example {"reactTag":12}. Nothing is sent while no
 * React instance is running, nor once [cancelled] (the container's React root is unmounted).
 */
class LifecycleEventRunnable(private val view: ReactLifecycleView, private val event: String) : Runnable {
    var cancelled = false

    override fun run() {
        if (cancelled) return
        val reactContext = view.reactContext ?: return
        val params = JsonObject()
        params.addProperty("reactTag", view.reactTag)
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(event, params.toString())
    }
}
