package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName

/** A JSON array of BI events, as a string; each element is logged on its own. */
class TrackBiEventRequest(
    @SerializedName("eventsJson") val eventsJson: String?
)
