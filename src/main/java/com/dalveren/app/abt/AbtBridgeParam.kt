/*
 * Holds a Gson-deserialised bridge request: a nullable load string and a nullable key list, each
 * exposed through a read-only getter.
 */
package com.dalveren.app.abt

import com.google.gson.annotations.SerializedName

data class AbtBridgeParam(
    @SerializedName("load")
    private var load: String?,
    @SerializedName("keys")
    private var keys: List<String>?
) {
    fun getKeys(): List<String>? = keys

    fun getLoad(): String? = load
}
