package com.dalveren.web.sdk.bridge.internal

import com.google.gson.Gson

/** The Gson that turns bridge protocol objects into the JSON handed to pages and screens. */
object BridgeJson {
    @JvmField
    val serializer: Gson = Gson()
}
