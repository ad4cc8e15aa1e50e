package com.dalveren.app.data.store

import com.dalveren.addon.location.LocationCache
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.core.context.BaseContext

/** Keeps the last location fix of the module context in memory, for callers that take a cached one. */
class CachedLocationStore(val context: BaseContext) : LocationCache {
    @Volatile
    private var last: LocationData? = null

    override fun store(location: LocationData) {
        last = location
    }

    override fun latest(): LocationData? = last
}
