package com.dalveren.app.data.viewmodel.camera

import java.io.Serializable

/** Asks the photo picker for the version 3 camera, with the ids its tracking events carry. */
data class IcCamera3Info(
    val version: Int?,
    val trackingParams: TrackingParams?
) : Serializable {
    data class TrackingParams(
        val trackingId: String?,
        val trackingName: String?
    ) : Serializable
}
