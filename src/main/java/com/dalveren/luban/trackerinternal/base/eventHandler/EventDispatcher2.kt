package com.dalveren.luban.trackerinternal.base.eventHandler

import com.dalveren.luban.trackerinternal.base.utils.ErrorCallback

/** Holds the tracker's error callback for its background jobs. */
object EventDispatcher2 {
    @Volatile
    @JvmField
    var handler: ErrorCallback? = null
}
