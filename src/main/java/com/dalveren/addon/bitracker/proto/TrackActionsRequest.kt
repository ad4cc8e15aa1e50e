package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName

/** A JSON array of user actions, as a string; each element is reported in real time. */
class TrackActionsRequest(
    @SerializedName("actions") val actions: String?
)
