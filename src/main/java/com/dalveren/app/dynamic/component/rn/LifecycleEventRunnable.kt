package com.dalveren.app.dynamic.component.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Sends one visibility event ([eventName], with the root view tag) of a React view container to
 * the JS side. A cancelled runnable, or one whose container has no React context yet, sends
 * nothing.
 */
class LifecycleEventRunnable(
    private val container: ReactViewContainer,
    private val eventName: String,
) : Runnable {

    @JvmField
    @Volatile
    var cancelled = false

    override fun run() {
        if (cancelled) return
        val reactContext = container.reactContext ?: return
        if (!reactContext.hasActiveCatalystInstance()) return
        val params = Arguments.createMap().apply { putInt("rootTag", container.reactTag) }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
