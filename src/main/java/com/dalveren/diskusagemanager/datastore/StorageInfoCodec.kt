package com.dalveren.diskusagemanager.datastore

import com.google.gson.Gson
import java.lang.reflect.Type

/** Turns storage snapshots into JSON for the data store and back. */
class StorageInfoCodec {
    private val gson = Gson()

    /** Reads json as type; null for null json. */
    fun h(json: String?, type: Type): Any? = json?.let { gson.fromJson<Any>(it, type) }

    /** Writes value as JSON. */
    fun o(value: Any?): String = gson.toJson(value)
}
