package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The data of an impression event: one entry per object that came into view. */
class ImpressionData(
    @SerializedName("viewed_objects")
    @JvmField val viewedObjects: List<JsonObject>
)
