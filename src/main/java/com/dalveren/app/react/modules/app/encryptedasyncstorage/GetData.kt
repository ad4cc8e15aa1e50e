/*
 * Gson-mapped request carrying the storage key read by get.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class GetData(@SerializedName("key") var key: String)
