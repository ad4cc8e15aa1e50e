package com.dalveren.app.tracking.trackingv3

/** A view or context that owns the [TrackContext] of the views under it. */
interface TrackingContextProvider {
    val trackContext: TrackContext
}
