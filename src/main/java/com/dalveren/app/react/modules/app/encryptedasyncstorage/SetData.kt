/*
 * Gson-mapped request carrying the key and plain value for set.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class SetData(@SerializedName("key") var key: String, @SerializedName("value") var value: String)
