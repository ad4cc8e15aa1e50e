package com.dalveren.app.react.lifecycle

import android.os.Handler
import android.os.Looper
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * The visibility of one React page (the root view with [reactTag]): [state] is where it stands,
 * and the page hears of a change as an event sent through [eventEmitter]. Changes are posted on
 * [handler], the main thread's.
 */
class PageVisibilityObserver(
    @JvmField val reactTag: Int,
    @JvmField val eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?
) {
    enum class VisibilityState {
        VISIBLE,
        PARTIALLY_HIDDEN,
        COMPLETELY_HIDDEN
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var state = VisibilityState.VISIBLE
}
