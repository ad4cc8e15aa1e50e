package com.dalveren.addon.location

import com.dalveren.addon.location.proto.LocationData

/** Keeps the last location fix, for callers that take a cached location. */
interface LocationCache {
    fun store(location: LocationData)

    fun latest(): LocationData?
}
