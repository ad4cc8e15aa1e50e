package com.dalveren.luban.trackerinternal.base.eventHandler

import com.dalveren.luban.trackerinternal.base.utils.ErrorCallback
import java.util.concurrent.Future

/**
 * Holds the tracker's error callback for its background jobs, and the periodic send of the cached
 * events that runs while the app is in the foreground.
 */
object EventDispatcher2 {
    @Volatile
    @JvmField
    var handler: ErrorCallback? = null

    @Volatile
    @JvmField
    var foreground: Boolean = false

    /** Seconds between two sends while in the foreground. */
    @JvmField
    var periodSeconds: Long = 60L

    /** Sends the cached events; TrackerSdk sets it when it starts. */
    @Volatile
    @JvmField
    var sendTask: Runnable? = null

    /** The periodic send, cancelled when the app goes to the background. */
    @Volatile
    @JvmField
    var scheduledFuture: Future<*>? = null
}
