package com.dalveren.app.tracking.trackingv3.model

/** The envelope of one user action, stamped with the time it was made. */
class TrackingEvent @JvmOverloads constructor(
    val info: Info,
    val timestamp: Long = System.currentTimeMillis()
)
