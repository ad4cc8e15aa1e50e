/*
 * Supplies a JsonPreference stored under one fixed key, with its default value given as JSON text
 * from WebRegister.GSON.
 */
package com.dalveren.app.util.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.KeyValueStore

class DeviceListProvider<T>(
    private val store: KeyValueStore,
    private val defaultValue: T,
    private val typeToken: TypeToken<T>
) : () -> JsonPreference<T> {

    private val key = "device_list"

    override fun invoke(): JsonPreference<T> {
        // Each invoke builds a new JsonPreference and serializes the default again; no instance is
        // cached.
        return JsonPreference(
            store,
            key,
            WebRegister.GSON.toJson(defaultValue),
            typeToken
        )
    }

}
